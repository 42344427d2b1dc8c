/*
 * Finishes InviteMainActivity when its close view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class InviteMainCloseListener implements View.OnClickListener {

	final InviteMainActivity activity;
	
	InviteMainCloseListener(InviteMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.finish();
		
	}

}
