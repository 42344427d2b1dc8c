/*
 * Caches one contact row's views; ContactListAdapter stores it as the row's tag, and
 * PersonalMeetItemClickListener reads it back to toggle the checkbox.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {

	final PersonalMeetActivity activity;

	public ContactViewHolder(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	ImageView avatar;

	public ImageView photo;

	TextView name;
	TextView pinyin;
	TextView number;
	TextView status;

	CheckBox checkBox;

}
