/*
 * A dialog button listener that only dismisses the dialog. It ignores which button was pressed and
 * never uses the stored activity.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

class SmsLibraryInfoListDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final SmsLibraryInfoListActivity activity;

	SmsLibraryInfoListDialogCancelListener(SmsLibraryInfoListActivity smsLibraryInfoListActivity) {
		this.activity = smsLibraryInfoListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
