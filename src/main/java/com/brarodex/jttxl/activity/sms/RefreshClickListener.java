/*
 * Asks the new-message activity to show its SMS template dialog when the view is clicked.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final NewMessageActivity activity;

    RefreshClickListener(final NewMessageActivity newMessageActivity) {
        activity = newMessageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showSmsTemplateDialog();
    }
}
