/*
 * Dialog button handler that reaches through its GroupOperationItemClickListener owner to the
 * activity and calls startSyncTask, whichever button was pressed.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

/**
 * 确定点击事件监听器
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final GroupOperationItemClickListener owner;

	ConfirmClickListener(
			GroupOperationItemClickListener parent) {
		this.owner = parent;
	}

	/**
	 * Confirming deletes the group through startSyncTask.
	 */
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.startSyncTask();
	}
}
