/*
 * A click calls the activity's sendReply to submit the typed reply; this listener does not reload
 * the reply list itself.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class QuestionInfoRefreshListener implements View.OnClickListener {
    // 外部类指针
    final QuestionInfoActivity activity;

    QuestionInfoRefreshListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View source) {
        activity.sendReply();
    }
}
