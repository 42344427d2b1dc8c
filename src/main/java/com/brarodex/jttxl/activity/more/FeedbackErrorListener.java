/*
 * OK handler for the error dialog that only dismisses it, leaving the exchange page open.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class FeedbackErrorListener implements DialogInterface.OnClickListener {
	final FeedbackCallback callback;

	FeedbackErrorListener(FeedbackCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
