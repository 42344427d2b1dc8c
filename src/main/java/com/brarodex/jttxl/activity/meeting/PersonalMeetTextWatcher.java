/*
 * Starts a ContactSearchTask for a change to the search text unless one is already running, in
 * which case it only bumps searchCounter so that task reruns once when it finishes.
 */
package com.brarodex.jttxl.activity.meeting;

import android.text.Editable;
import android.text.TextWatcher;

class PersonalMeetTextWatcher implements TextWatcher {

	final PersonalMeetActivity activity;

	PersonalMeetTextWatcher(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.searchCounter == 0) {
			activity.searchCounter = 1;
			new ContactSearchTask(activity).execute("");
		} else {
			activity.searchCounter = activity.searchCounter + 1;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
