/*
 * Button handler for the invite result dialog. It detaches the activity's overlayText view from
 * the window manager and then finishes the activity.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

/**
 * 邀结果点击事件
 */
class InviteResultClickListener implements DialogInterface.OnClickListener {
	final CheckInviteMobileTask task;

	InviteResultClickListener(
			CheckInviteMobileTask checkInviteMobileTask) {
		this.task = checkInviteMobileTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.task.activity.getWindowManager().removeView(
				this.task.activity.overlayText);
		this.task.activity.finish();
	}
}
