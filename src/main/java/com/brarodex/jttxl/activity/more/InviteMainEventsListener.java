package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

/**
 * Opens the events screen (活动推荐) from the invite main screen.
 */
class InviteMainEventsListener implements View.OnClickListener {

	final InviteMainActivity activity;
	
	InviteMainEventsListener(InviteMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, InviteEventsActivity.class);
		activity.startActivity(intent);
	}

}
