/*
 * Finishes the new-message activity it was built with when its view is clicked, which closes that
 * screen.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NewMessageActivity activity;

    CloseClickListener(final NewMessageActivity newMessageActivity) {
        activity = newMessageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
