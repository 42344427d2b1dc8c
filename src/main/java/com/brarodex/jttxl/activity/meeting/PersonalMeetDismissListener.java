/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;

class PersonalMeetDismissListener implements
		DialogInterface.OnClickListener {

	final CreateMeetingClickListener activity;

	PersonalMeetDismissListener(
			final CreateMeetingClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
