/*
 * Starts a SearchMembersTask on a text change only when pendingCount is zero; changes made while
 * it is nonzero just raise the count instead of starting another task.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher{
	final SelectByGroupTxlActivity activity;
	SearchTextWatcher(SelectByGroupTxlActivity activity){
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
		if(activity.pendingCount == 0){
			activity.pendingCount = 1;
			new SearchMembersTask(activity).execute("");
		}else{
			activity.pendingCount ++;
		}
	}
}
