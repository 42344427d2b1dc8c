/*
 * Toggles a contact's selection when its row is tapped, saving the new state as "true" or "false"
 * under "cBox" in the contact map so getView restores it on recycled rows, then has the activity
 * update its confirm button.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PersonalMeetItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalMeetActivity activity;

	PersonalMeetItemClickListener(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ContactViewHolder holder = (ContactViewHolder) view.getTag();
		// 对checkbox位置状态进行取反
		holder.checkBox.toggle();
		// 改变指定位置的状态
		((HashMap<String, Object>) activity.displayContacts.get(position)).put(
				"cBox", String.valueOf(holder.checkBox.isChecked()));
		activity.updateConfirmButton();
	}

}
