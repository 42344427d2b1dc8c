/*
 * Closes the parameter settings screen when its view is clicked; finishing does no saving of its
 * own.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class ParamSetFinishListener implements View.OnClickListener {
    // 外部类指针
    final ParamSetActivity activity;

    ParamSetFinishListener(ParamSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
