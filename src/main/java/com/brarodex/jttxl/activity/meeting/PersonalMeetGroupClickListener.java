/*
 * Selects its group when the group's button is clicked: the previous current group's button goes
 * back to the gray background, this one turns white, and currentGroup and currentGroupId are set
 * before message 1 asks PersonalMeetHandler to refilter.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.R;

class PersonalMeetGroupClickListener implements View.OnClickListener {

	final PersonalMeetActivity activity;

	PersonalMeetGroupClickListener(final PersonalMeetActivity activity,
			final GroupItem item) {
		this.activity = activity;
		this.item = item;
	}

	private final GroupItem item;

	@Override
	public void onClick(View v) {
		if (activity.currentGroup != null) {
			activity.currentGroup.button
					.setBackgroundResource(R.drawable.alert_left_gray_btn);
		}
		item.button.setBackgroundResource(R.drawable.alert_left_white_btn);

		activity.currentGroup = item;
		activity.currentGroupId = item.id;
		activity.handler.sendEmptyMessage(1);
	}

}
