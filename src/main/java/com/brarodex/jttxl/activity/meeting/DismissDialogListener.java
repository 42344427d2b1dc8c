/*
 * Dialog button listener that only dismisses the dialog it belongs to; it holds the detail
 * activity but does nothing else with it.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PhoneMeetingDetailActivity	activity;

	DismissDialogListener(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
