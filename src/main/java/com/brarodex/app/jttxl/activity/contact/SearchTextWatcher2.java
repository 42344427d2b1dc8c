/*
 * Only onTextChanged acts: with loadCount at 0 it sets the count to 1 and starts a
 * ContactSearchTask; otherwise it just increments loadCount, so no new task starts from here until
 * the count is reset to 0.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {
	final PersonalTxlFragment fragment;

	SearchTextWatcher2(PersonalTxlFragment fragment) {
		super();
		this.fragment = fragment;
	}
// 输入框text改变的监听事件
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (fragment.loadCount == 0) {
			fragment.loadCount = 1;
			ContactSearchTask task = new ContactSearchTask(fragment);
			task.execute(new String[] { "" });
		} else {
			fragment.loadCount++;
		}
	}
}
