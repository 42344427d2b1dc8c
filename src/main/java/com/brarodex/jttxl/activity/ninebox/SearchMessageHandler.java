/*
 * Applies the reset worker's results on the handler's thread, turning message codes into progress
 * updates, alert dialogs or closing the screen.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Message 0 updates the progress text, 1 closes progress and shows a message, 2 (pattern reset)
 * and 3 close progress and finish.
 */
class SearchMessageHandler extends Handler {
	final SearchNineBoxPwActivity activity;

	SearchMessageHandler(SearchNineBoxPwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		int i = message.what;
		if (i == 0) {
			String msg = (String) message.obj;
			// Unlike the other codes, this branch has no null check, so a message with code 0
			// needs progressDialog to be set already.
			this.activity.progressDialog.setMessage(msg);
		} else if (i == 1) {
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.cancel();
			}
			String msg = (String) message.obj;
			// The neutral button only dismisses the alert, so the activity stays open for another
			// try.
			new AlertDialog.Builder(this.activity).setMessage(msg)
					.setNeutralButton("确定", new DismissDialogClickListener(this))
					.show();
		} else if (i == 2) {
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.cancel();
			}
			Toast.makeText(this.activity, "隐私保护密码已重置", Toast.LENGTH_SHORT).show();
			this.activity.finish();
		} else if (i == 3) {
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.cancel();
			}
			this.activity.finish();
		}
	}
}
