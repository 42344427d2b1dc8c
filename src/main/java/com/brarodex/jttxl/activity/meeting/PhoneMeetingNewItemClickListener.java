/*
 * Opens PhoneMeetingDetailActivity for a conference tapped in the newConferenceAdapter list,
 * passing its map as "confItem", "status" as "N" and the token under "token"; the map is also kept
 * in selectedConference. The map travels through putExtra as a Serializable, which HashMap is.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PhoneMeetingNewItemClickListener implements AdapterView.OnItemClickListener {

	final PhoneMeetingActivity activity;

	PhoneMeetingNewItemClickListener(final PhoneMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedConference = (HashMap<String, Object>) activity.newConferenceAdapter
				.getItem(position);
		final Intent intent = new Intent(activity,
				PhoneMeetingDetailActivity.class);
		intent.putExtra("confItem", activity.selectedConference);
		intent.putExtra("status", "N");
		intent.putExtra("token", activity.token);
		activity.startActivity(intent);
	}

}
