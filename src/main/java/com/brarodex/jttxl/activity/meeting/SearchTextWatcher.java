/*
 * Starts a card search on the first text change and only counts later changes in
 * activity.sectionStart, without starting more tasks. While sectionStart is non-zero, each edit
 * just increments it, so the next search can begin only after something sets it back to 0.
 */
package com.brarodex.jttxl.activity.meeting;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SelectByCardHolderActivity activity;

    SearchTextWatcher(SelectByCardHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.sectionStart == 0) {
            activity.sectionStart = 1;
            // The counter is set before the task starts, so edits arriving while it runs are
            // counted rather than launching a second search.
            new CardSearchTask(activity).execute(new String[]{""});
        } else
            activity.sectionStart++;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
