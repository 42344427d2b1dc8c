/*
 * On each text change, starts a ContactSearchTask only when loadCount is 0; while that count is
 * non-zero, further changes only increment it.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {
    final SelectByPersonalTxlActivity activity;


    SearchTextWatcher2(SelectByPersonalTxlActivity a) {
        this.activity = a;
    }


    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.loadCount == 0) {
            activity.loadCount = 1;
            ContactSearchTask task = new ContactSearchTask(activity);
            task.execute(new String[]{""});
        } else {
            activity.loadCount++;
        }
    }
}
