/*
 * Hangs up one participant in the background. The constructor fixes the base URL with the encoded
 * mediaType as conferenceToken, requestHangUp appends the participant id and sends a GET, and
 * handleResult reloads the conference data on code 0 or toasts the template message for other
 * codes. Unlike the cancel and close tasks, it shows no progress dialog.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.widget.Toast;

public class HangUpParticipantTask extends AsyncTask {
	final PhoneMeetingDetailActivity	activity;
	final String						baseParams;
	String								encodedToken;
	String								result	= "";

	public HangUpParticipantTask(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
		encodedToken = this.activity.mediaType.replaceAll("=", "%3D");
		baseParams = new StringBuilder(String.valueOf(this.activity.participantsBaseUrl)).append("app_key=")
				.append(this.activity.serverVersion).append("&conferenceToken=").append(encodedToken)
				.append("&format=json").append("&conferenceId=").append(this.activity.conferenceId).toString();
	}

	protected String requestHangUp(String... args) {
		// The participant id must be args[0]; each # becomes %23 so it is not read as the start of
		// a URL fragment, e.g. 10#2 is sent as 10%232.
		String participantId = args[0].replaceAll("\\#", "%23");
		String url = new StringBuilder(String.valueOf(this.baseParams)).append("&participantId=").append(participantId)
				.toString();
		String response = this.activity.meetingService.sendGet(url);
		String resultCode = this.activity.conferenceService.getJsonValue(response, "resultcode");
		if (!"0".equals(resultCode)) {
			if (resultCode != null) {
				result = resultCode;
			} else {
				// A response without a resultcode maps to 1000000, giving the template lookup a
				// non-null key.
				result = "1000000";
			}
		} else {
			result = "0";
		}

		return result;
	}

	protected void handleResult(String resultCode) {
		if ("0".equals(resultCode)) {
			// Success refreshes the list through the activity rather than editing the adapter data
			// here.
			this.activity.loadConferenceData();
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
		return requestHangUp((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
