/*
 * Fetches a meeting access token in the background while a progress dialog is shown.
 * doInBackground calls LoginTokenHelper with the activity's auth user, password and key, stores
 * the result in ConstKeys.meetingToken and records the fetch time under "p_meeting_token_date" in
 * prefs. onPostExecute closes the dialog and, for a non-empty token, stores it in both token and
 * accessToken and sends messages 3 and 4 to the activity's handler; an empty result shows a
 * failure dialog instead.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.app.jttxl.widget.MessageDialog;

class TokenFetchTask extends AsyncTask<String, Integer, String> {

	final PhoneMeetingActivity activity;

	LoginTokenHelper tokenClient;

	TokenFetchTask(final PhoneMeetingActivity activity) {
		this.activity = activity;
		tokenClient = new LoginTokenHelper(activity.hostActivity);
	}

	@Override
	protected String doInBackground(String... params) {

		final String token = ConstKeys.meetingToken = tokenClient.fetchAccessTokenWithParams(
				activity.authUser, activity.authPassword, activity.authKey);
		// 刷新最后时间
		activity.prefs.putLong("p_meeting_token_date", System.currentTimeMillis());
		return token;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("正在查询会议信息，请稍候...");
		activity.progressDialog.show();
	}

	@Override
	protected void onCancelled() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		if (!"".equals(result)) {
			activity.token = activity.accessToken = result;
			activity.handler.sendEmptyMessage(3);
			activity.handler.sendEmptyMessage(4);
		} else{
			MessageDialog.create2(activity.hostActivity)
			.setTitle("提示")
			.setMessage("用户监权失败!")
			.show();
		}
	}

}
