/*
 * Starts CheckInviteMobileTask for InviteSelectDialogActivity, passing the current user's
 * enterprise id as its only parameter.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

import com.brarodex.app.jttxl.common.image.UserInfoStore;

class InviteSelectSubmitListener implements View.OnClickListener {

	final InviteSelectDialogActivity activity;
	
	InviteSelectSubmitListener(InviteSelectDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The numeric enterprise id from UserInfoStore is turned into its decimal string for the
		// task.
		String entId = new StringBuilder(String.valueOf(UserInfoStore
				.getUser(activity.context).getEntId())).toString();
		new CheckInviteMobileTask(activity).execute(new String[]{entId});
		
	}
}
