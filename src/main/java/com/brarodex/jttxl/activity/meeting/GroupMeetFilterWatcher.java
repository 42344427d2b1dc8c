/*
 * Starts a member search when the filter text changes.
 */
package com.brarodex.jttxl.activity.meeting;

import android.text.Editable;
import android.text.TextWatcher;

class GroupMeetFilterWatcher implements TextWatcher {
	final SelectGroupMeetActivity activity;

	GroupMeetFilterWatcher(SelectGroupMeetActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// maxCount works as a busy counter. The first change starts one MemberSearchTask with an
		// empty argument, and later changes only increase the count. Since this class never lowers
		// it, no new task starts until other code sets it back to 0.
		if (activity.maxCount == 0) {
			activity.maxCount = 1;
			MemberSearchTask task = new MemberSearchTask(activity);
			String[] parameters = { "" };
			task.execute(parameters);
		} else {
			activity.maxCount += 1;
		}
	}
}
