/*
 * For message code 1, shows the String in msg.obj as the progress dialog text. Every message,
 * including code 1, is then passed to the base Handler.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class GroupLinkMessageHandler extends Handler {
	final SelectGroupLinkMeetDialogActivity activity;

	GroupLinkMessageHandler(SelectGroupLinkMeetDialogActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			String message = (String) msg.obj;
			activity.progressDialog.setMessage(message);
		}
		super.handleMessage(msg);
	}
}
