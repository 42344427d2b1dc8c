/*
 * Closes a running conference in the background through the online-meeting URL, showing the shared
 * progress dialog while the GET runs. On code 0 it shows a dialog whose confirm button finishes
 * the activity through CloseMeetingDialogListener. On any other code it logs the code from the
 * background thread and toasts the matching template message, if one exists.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarodex.app.jttxl.widget.MessageDialog;

public class CloseMeetingTask extends AsyncTask {
	final PhoneMeetingDetailActivity	activity;
	final String						baseParams;
	String								encodedToken;
	String								result	= "";

	public CloseMeetingTask(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
		// mediaType is sent as the conferenceToken, and each = becomes %3D so it stays part of the
		// query value, e.g. ab== is sent as ab%3D%3D.
		encodedToken = this.activity.mediaType.replaceAll("=", "%3D");
		baseParams = new StringBuilder(String.valueOf(this.activity.onlineMeetingBaseUrl)).append("app_key=")
				.append(this.activity.serverVersion).append("&conferenceToken=").append(encodedToken)
				.append("&format=json").append("&conferenceId=").append(this.activity.conferenceId).toString();
	}

	protected String requestClose(String... args) {
		String response = this.activity.meetingService.sendGet(this.baseParams);
		String resultCode = this.activity.conferenceService.getJsonValue(response, "resultcode");
		if (!"0".equals(resultCode)) {
			if (resultCode != null) {
				result = resultCode;
			} else {
				// A missing resultcode falls back to 1000000, so the template lookup gets a
				// non-null key.
				result = "1000000";
			}

			Log.e(this.activity.logTag, "MeetingCloseTask resultcode is :" + resultCode);
		} else {
			result = "0";
		}

		return result;
	}

	protected void handleResult(String resultCode) {
		this.activity.progressDialog.cancel();

		// Cleared before the branch, so refreshEnabled is off after both success and failure.
		this.activity.refreshEnabled = false;
		if ("0".equals(resultCode)) {
			// The activity stays open until the user confirms this dialog.
			MessageDialog.create2(this.activity).setTitle("提示").setMessage("当前会议已经被关闭。")
					.setPositiveButton("确定", new CloseMeetingDialogListener(this)).show();
		} else {
			String message = "";
			try {
				message = this.activity.templateMap.get(resultCode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if ((message != null) && (message.length() > 0)) {
				Toast.makeText(this.activity.context, message, Toast.LENGTH_LONG).show();
			}
		}

		super.onPostExecute(resultCode);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestClose((String[]) params);
	}

	@Override
	protected void onCancelled() {
		// Closes the progress dialog on cancel because onPostExecute is then skipped.
		this.activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		this.activity.progressDialog.setMessage("正在关闭会议，请稍候...");
		this.activity.progressDialog.show();
		super.onPreExecute();
	}

}
