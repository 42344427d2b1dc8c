/*
 * Finishes InviteGuideActivity when its close view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class InviteGuideCloseListener implements View.OnClickListener {

	final InviteGuideActivity activity;
	
	InviteGuideCloseListener(InviteGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.finish();
		
	}

}
