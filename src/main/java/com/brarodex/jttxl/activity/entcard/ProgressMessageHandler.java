/*
 * Updates the activity's loading dialog text from messages. Code 1 carries the new text as a
 * String in obj, which is what UpdateLinkGroupDataTask sends after each download; other codes go
 * only to Handler.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler extends Handler {

	final GroupLinkSelectDialogActivity activity;

	ProgressMessageHandler(GroupLinkSelectDialogActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			String msgBody = (String) msg.obj;
			activity.loadingDialog.setMessage(msgBody);
		}
		super.handleMessage(msg);
	}
}
