/*
 * Opens the detail screen for a tapped row in the list of ended meetings.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class DestroyedItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneMeetingDestroyedActivity activity;

    DestroyedItemClickListener(PhoneMeetingDestroyedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        // The row's meeting map is taken from the adapter at the tapped position and is also kept
        // on the activity as selectedMeeting.
        activity.selectedMeeting = (HashMap<String, String>) activity.adapter.getItem(position);
        Intent intent = new Intent(activity, PhoneMeetingDetailActivity.class);
        intent.putExtra("confItem", activity.selectedMeeting);
        // The map travels as the Serializable extra confItem, together with the status "D" and the
        // access token.
        intent.putExtra("status", "D");
        intent.putExtra("token", activity.accessToken);
        activity.startActivity(intent);
    }
}
