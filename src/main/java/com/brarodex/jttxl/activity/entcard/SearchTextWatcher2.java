/*
 * Starts a CardSearchTask on each change to the search text, merging bursts of typing through the
 * activity's pendingSearches counter. The before and after callbacks do nothing.
 */
package com.brarodex.jttxl.activity.entcard;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {

    final SelectByGroupTxlActivity activity;

    SearchTextWatcher2(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Zero means no search is running, so one is started and the count set to 1; otherwise the
        // change is only counted for the running task to act on.
        if (activity.pendingSearches == 0) {
            activity.pendingSearches = 1;
            new CardSearchTask(activity).execute(new String[]{""});
        } else {
            activity.pendingSearches++;
        }
    }
}
