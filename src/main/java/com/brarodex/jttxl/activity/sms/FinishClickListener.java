/*
 * Finishes the group list activity when its view is clicked, which closes that screen.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final DivideGroupListActivity activity;

    FinishClickListener(final DivideGroupListActivity divideGroupListActivity) {
        activity = divideGroupListActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
