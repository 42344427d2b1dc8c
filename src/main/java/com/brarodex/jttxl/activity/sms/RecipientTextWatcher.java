package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact suggestions as recipients are typed. One filter runs at a time; while it
 * runs, pendingCount counts the edits, and ComposeHandler filters once more on the latest text.
 */
class RecipientTextWatcher implements TextWatcher {
    final NewMessageActivity activity;

    RecipientTextWatcher(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.pendingCount == 0) {
            activity.pendingCount = 1;
            activity.recipientAdapter.getFilter().filter(s.toString());
        } else {
            activity.pendingCount++;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
