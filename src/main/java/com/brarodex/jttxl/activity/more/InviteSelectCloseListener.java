/*
 * Finishes InviteSelectDialogActivity when its close view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class InviteSelectCloseListener implements View.OnClickListener {

	final InviteSelectDialogActivity activity;
	
	InviteSelectCloseListener(InviteSelectDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
