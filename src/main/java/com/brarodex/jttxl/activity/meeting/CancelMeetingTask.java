/*
 * Cancels the current conference in the background. onPreExecute shows the activity's shared
 * progress dialog, and doInBackground sends a GET to the URL built in the constructor.
 * onPostExecute closes the dialog, then either finishes the activity on result code 0 or toasts
 * the template message for the failure code.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.widget.Toast;

public class CancelMeetingTask extends AsyncTask {
	final PhoneMeetingDetailActivity	activity;
	final String						baseParams;
	String								result	= "";

	public CancelMeetingTask(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
		// The whole request URL is fixed here from the activity's conference base URL, server
		// version, token and conferenceId, so later changes to those fields do not reach this
		// task.
		baseParams = new StringBuilder(String.valueOf(this.activity.conferenceBaseUrl)).append("app_key=")
				.append(this.activity.serverVersion).append("&access_token=").append(this.activity.token)
				.append("&format=json").append("&conferenceId=").append(this.activity.conferenceId).toString();
	}

	protected String requestCancel(String... args) {
		String response = this.activity.meetingService.sendGet(this.baseParams);
		String resultCode = this.activity.conferenceService.getJsonValue(response, "resultcode");
		// A response without a resultcode maps to 1000000, so handleResult is given a non-null
		// code to look up.
		if (!"0".equals(resultCode)) {
			if (resultCode != null) {
				result = resultCode;
			} else {
				result = "1000000";
			}
		} else {
			result = "0";
		}
		return result;
	}

	protected void handleResult(String resultCode) {
		this.activity.progressDialog.cancel();
		if ("0".equals(resultCode)) {
			activity.finish();
		} else {
			String message = "";
			try {
				message = this.activity.templateMap.get(resultCode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Codes with no non-empty template text give no toast; the progress dialog is already
			// closed either way.
			if ((message != null) && (message.length() > 0)) {
				Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
			}
		}

		super.onPostExecute(resultCode);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The caller passes a String[], which Java uses as the Object... array itself, so this
		// cast holds.
		return requestCancel((String[]) params);
	}

	@Override
	protected void onCancelled() {
		// The progress dialog is closed here too, because onPostExecute does not run for a
		// cancelled task.
		this.activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		this.activity.progressDialog.setMessage("正在取消会议，请稍候...");
		this.activity.progressDialog.show();
		super.onPreExecute();
	}

}
