/*
 * Opens PhoneMeetingDetailActivity for a conference tapped in the conferenceAdapter list, passing
 * its map as "confItem", "status" as "I" and the token under "token"; the map is also kept in
 * selectedConference. PhoneMeetingNewItemClickListener does the same for the other list with
 * status "N".
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PhoneMeetingItemClickListener implements AdapterView.OnItemClickListener {

	final PhoneMeetingActivity activity;

	PhoneMeetingItemClickListener(final PhoneMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedConference = (HashMap<String, Object>) activity.conferenceAdapter
				.getItem(position);
		final Intent intent = new Intent(activity,
				PhoneMeetingDetailActivity.class);
		intent.putExtra("confItem", activity.selectedConference);
		intent.putExtra("status", "I");
		intent.putExtra("token", activity.token);
		activity.startActivity(intent);
	}

}
