/*
 * Closes the question detail screen when the view it is attached to is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class QuestionInfoFinishListener implements View.OnClickListener {
    // 外部类指针
    final QuestionInfoActivity activity;

    QuestionInfoFinishListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
