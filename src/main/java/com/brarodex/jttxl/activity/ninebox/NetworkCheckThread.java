/*
 * Background worker started when the reset form is submitted. It checks connectivity and runs the
 * activity's password reset off the UI thread. Any non-empty outcome goes to the activity's
 * handler as message 1, which closes the progress dialog and shows the text.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.os.Message;
import android.util.Log;

import com.brarodex.app.jttxl.util.DisplayUtils;

class NetworkCheckThread extends Thread {
	final SearchNineBoxPwActivity activity;

	NetworkCheckThread(SearchNineBoxPwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!DisplayUtils.isNetworkAvailable(activity)) {
			Message message = new Message();
			message.what = 1;
			message.obj = "请打开网络连接...";
			this.activity.handler.sendMessage(message);
			// Returning here skips the reset call entirely when no network is available.
			return;
		}
		String result;
		try {
			result = activity.resetPassword();
		} catch (Exception e) {
			Log.e("SearchNineBoxPwActivity", "", e);
			result = "您的网络可能不稳定。";
		}
		// An empty result sends nothing from this thread, so the progress dialog stays until
		// another message closes it.
		if (!"".equals(result)) {
			Message message = new Message();
			message.what = 1;
			message.obj = result;
			this.activity.handler.sendMessage(message);
		}
	}
}
