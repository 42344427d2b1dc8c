/*
 * Starts a CardSearchTask2 with an empty string argument whenever the search text changes while
 * sectionCount is zero; while it is non-zero, each change only raises sectionCount.
 */
package com.brarodex.jttxl.activity.entcard;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher4 implements TextWatcher {
    final ShowGroupLinkActivity activity;

    SearchTextWatcher4(ShowGroupLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(activity.sectionCount == 0) {
            activity.sectionCount = 1;
            new CardSearchTask2(activity).execute(new String[]{""});
        } else {
            activity.sectionCount = activity.sectionCount + 1;
        }
    }
}
