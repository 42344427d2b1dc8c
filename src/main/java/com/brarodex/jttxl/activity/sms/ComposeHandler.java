/*
 * Runs compose-screen updates for NewMessageActivity by message code. Code 0 scrolls the recipient
 * tags to their right end, 1 sets the initial focus, and 10 and 11 show or hide the suggestion
 * list and then may refilter it.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ComposeHandler extends Handler {

    final NewMessageActivity activity;

    ComposeHandler(NewMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * A pendingCount above 1 is reset to 1 and the adapter is refiltered with the current input,
     * so 3 becomes 1 after one filter pass. A count of 0 or 1 just becomes 0.
     */
    private void refreshFilter() {
        if (activity.pendingCount > 1) {
            activity.pendingCount = 1;
            activity.recipientAdapter.getFilter()
                    .filter(this.activity.recipientInput.getText().toString());
        } else {
            activity.pendingCount = 0;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.recipientScroll
                    .smoothScrollTo(activity.recipientTagsLayout.getRight(), 0);
            break;
        case 1:
            // A preset smsMobile fills the recipient field and moves focus to the content;
            // otherwise the recipient field gets focus.
            if ((activity.smsMobile == null) || (activity.smsMobile.length() <= 0)) {
                activity.recipientInput.requestFocus();
            } else {
                activity.recipientInput.setText(activity.smsMobile);
                activity.contentInput.requestFocus();
            }
            break;
        case 10:
            activity.listContainer.setVisibility(View.VISIBLE);
            refreshFilter();
            break;
        case 11:
            activity.listContainer.setVisibility(View.GONE);
            refreshFilter();
        }
    }
}
