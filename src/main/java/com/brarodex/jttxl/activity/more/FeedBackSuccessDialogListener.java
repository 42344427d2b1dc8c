/*
 * Handles the button of the success dialog. It dismisses the dialog, then finishes the feedback
 * activity, reached through the callback's submit listener.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class FeedBackSuccessDialogListener implements DialogInterface.OnClickListener {

	final FeedBackResultCallback resultCallback;
	
	FeedBackSuccessDialogListener(FeedBackResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		resultCallback.submitListener.activity.finish();	
	}

}
