/*
 * Finishes InviteEventsActivity when its close view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class InviteEventsCloseListener implements View.OnClickListener {

	final InviteEventsActivity activity;
	
	InviteEventsCloseListener(InviteEventsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.finish();
		
	}

}
