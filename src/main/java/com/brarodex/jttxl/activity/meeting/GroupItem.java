/*
 * One contact group shown as a drawer button: id selects its contacts, and ContactCountTask fills
 * count.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.Button;

class GroupItem {

	final PersonalMeetActivity activity;

	GroupItem(final PersonalMeetActivity activity) {
		this.activity = activity;
		this.id = "";
		this.title = "";
		this.count = "";
	}

	public String id;
	public String title;
	public String count;
	public Button button;
}
