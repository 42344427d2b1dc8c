/*
 * Starts a SearchTask on SelectDivideGroupCardActivity when the search text changes, using
 * scrollPosition as the run counter; the before- and after-change callbacks do nothing.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher4 implements TextWatcher {

	final SelectDivideGroupCardActivity activity;

	SearchTextWatcher4(SelectDivideGroupCardActivity _activity) {
		this.activity = _activity;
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
		// Only the first change while scrollPosition is 0 starts a SearchTask. Later changes just
		// increment scrollPosition.
		if (activity.scrollPosition == 0) {
			activity.scrollPosition = 1;
			new SearchTask(activity).execute("");
		} else {
			activity.scrollPosition++;
		}
	}
}
