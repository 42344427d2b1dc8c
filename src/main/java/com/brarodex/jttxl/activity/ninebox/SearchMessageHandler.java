package com.brarodex.jttxl.activity.ninebox;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Message 0 updates the progress text, 1 closes progress and shows a message, and 2 and 3 close
 * progress and finish.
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
			// There is no null check here, so message 0 may only arrive while progressDialog
			// exists.
			String msg = (String) message.obj;
			this.activity.progressDialog.setMessage(msg);
		} else if (i == 1) {
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.cancel();
			}
			String msg = (String) message.obj;
			new AlertDialog.Builder(this.activity).setMessage(msg)
					.setNeutralButton("确定", new DismissDialogClickListener(this))
					.show();
		} else if (i == 2) {
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.cancel();
			}
			this.activity.finish();
		} else if (i == 3) {
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.cancel();
			}
			this.activity.finish();
		}
	}
}
