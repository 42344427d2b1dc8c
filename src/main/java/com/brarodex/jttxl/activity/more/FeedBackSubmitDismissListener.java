/*
 * Dismisses the empty-content warning dialog and leaves the user on the feedback screen.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class FeedBackSubmitDismissListener implements DialogInterface.OnClickListener {

	final FeedBackSubmitListener submitListener;
	
	FeedBackSubmitDismissListener(FeedBackSubmitListener submitListener) {
		this.submitListener = submitListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
