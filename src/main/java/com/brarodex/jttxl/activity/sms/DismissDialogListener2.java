/*
 * Dismisses the dialog whose button was pressed, whichever button that was.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

/**
 * 取消弹出
 * 
 */
class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener {
	final DivideGroupActivity activity;

	DismissDialogListener2(DivideGroupActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
