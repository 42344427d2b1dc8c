package com.brarodex.jttxl.activity.entcard;

import android.text.Editable;
import android.text.TextWatcher;

/** Listens for search text changes and re-runs card filtering, coalescing changes made while a filter is running. */
class SearchTextWatcher implements TextWatcher {
    final GroupTxlFragment fragment;

    SearchTextWatcher(GroupTxlFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Zero means no filter is running. Changes made during a run only raise the count, and
        // FilterCardsTask starts one more run when it finishes, reading the latest text.
        if (fragment.pendingCount == 0) {
            fragment.pendingCount = 1;
            new FilterCardsTask(fragment).execute(new String[] { "" });
        } else {
            fragment.pendingCount = fragment.pendingCount + 1;
        }
    }
}
