/*
 * Starts a card search when the search text changes, using the activity's firstVisible field as a
 * counter of pending input changes.
 */
package com.brarodex.jttxl.activity.crm;

import android.text.Editable;
import android.text.TextWatcher;

class CardHolderSearchWatcher implements TextWatcher {

	final CardHolderActivity activity;

	CardHolderSearchWatcher(CardHolderActivity activity) {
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
		// Zero means no search is pending, so it marks one and starts a task; the task is given an
		// empty string, not the typed text.
		if (activity.firstVisible == 0) {
			activity.firstVisible = 1;
			CardSearchTask task = new CardSearchTask(activity);
			task.execute(new String[] { "" });
		} else {
			// 已有搜索任务在执行，记下新的输入
			activity.firstVisible++;
		}
	}

}
