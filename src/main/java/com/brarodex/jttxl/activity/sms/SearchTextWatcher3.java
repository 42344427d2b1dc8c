/*
 * Starts a MemberFilterTask on a text change in the search box of
 * SelectByUserDefinedGroupTxlActivity when loadCount is zero. Otherwise it only raises loadCount,
 * leaving the running task to decide on a rerun.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher3 implements TextWatcher {

    final SelectByUserDefinedGroupTxlActivity activity;

    SearchTextWatcher3(SelectByUserDefinedGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(activity.loadCount == 0) {
            activity.loadCount = 1;
            new MemberFilterTask(activity).execute(new String[]{""});
        } else {
            activity.loadCount++;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
