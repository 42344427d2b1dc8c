/*
 * Button handler for the dialog shown when no contact qualifies for an invite. It detaches the
 * activity's overlayText view from the window manager and then finishes the activity.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

/**
 * 无联系人点击事件监听器
 */
class NoContactsClickListener implements DialogInterface.OnClickListener {
	final LoadContactsTask task;

	NoContactsClickListener(LoadContactsTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.task.activity.getWindowManager().removeView(
				this.task.activity.overlayText);
		this.task.activity.finish();
	}
}
