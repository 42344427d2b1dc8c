/*
 * Finishes InviteResultActivity when its close view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class InviteResultCloseListener implements View.OnClickListener {
	
	final InviteResultActivity activity;
	
	InviteResultCloseListener(InviteResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
