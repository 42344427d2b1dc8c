/*
 * Handles the button of the dialog that shows a failed feedback result. It only dismisses the
 * dialog and leaves the feedback screen open.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class FeedBackErrorDialogListener implements DialogInterface.OnClickListener {

	final FeedBackResultCallback resultCallback;
	
	FeedBackErrorDialogListener(FeedBackResultCallback resultCallback){
		this.resultCallback = resultCallback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();	
	}

}
