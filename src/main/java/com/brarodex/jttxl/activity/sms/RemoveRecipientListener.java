/*
 * Removes one recipient tag from the new-message screen when that tag is clicked.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

import java.util.HashMap;

class RemoveRecipientListener implements View.OnClickListener {
    final NewMessageActivity activity;

    private final HashMap entry;

    RemoveRecipientListener(final NewMessageActivity newMessageActivity, HashMap entry) {
        activity = newMessageActivity;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the tag itself. Its entry leaves the selected list by equals match.
        activity.recipientTagsLayout.removeView(v);
        activity.selectedRecipients.remove(entry);
        // When the last recipient is removed, the recipient area is hidden.
        if (activity.selectedRecipients.size() == 0) {
            activity.recipientScroll.setVisibility(View.GONE);
        }
    }
}
