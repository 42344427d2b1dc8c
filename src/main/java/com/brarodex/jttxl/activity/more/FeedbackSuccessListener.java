/*
 * OK handler for the success dialog that dismisses it and then finishes the activity held by the
 * callback.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class FeedbackSuccessListener implements DialogInterface.OnClickListener {
	final FeedbackCallback callback;

	FeedbackSuccessListener(FeedbackCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		callback.activity.finish();
	}
}
