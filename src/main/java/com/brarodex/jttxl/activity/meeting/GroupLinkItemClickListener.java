/*
 * Opens ShowMeetGroupLinkActivity for the tapped link-group row and passes the row's map as the
 * "groupMap" extra.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class GroupLinkItemClickListener implements AdapterView.OnItemClickListener {
	final SelectGroupLinkMeetDialogActivity activity;

	GroupLinkItemClickListener(SelectGroupLinkMeetDialogActivity groupLinkSelectDialogActivity) {
		this.activity = groupLinkSelectDialogActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter hands back the raw map from linkedCards, so this cast depends on it being a
		// HashMap.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> group = (HashMap<String, Object>) activity.linkAdapter
				.getItem(position);

		Intent i = new Intent(activity, ShowMeetGroupLinkActivity.class);
		i.putExtra("groupMap", group);
		// The host activity, not this dialog, starts the screen with request code 5, so the result
		// is delivered to the host.
		activity.hostActivity.startActivityForResult(i, 5);
	}
}
