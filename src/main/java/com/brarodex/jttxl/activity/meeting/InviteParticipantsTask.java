/*
 * Invites the selected contacts in the background by POSTing the activity's instantInviteJson to
 * the participants URL. requestInvite keeps the raw response in a field and returns an empty
 * status. handleResult clears selectedContacts, then reloads the conference data for an empty
 * status or shows a failure toast for any other value.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.widget.Toast;

public class InviteParticipantsTask extends AsyncTask {
	final PhoneMeetingDetailActivity	activity;
	final String						baseParams;
	String								response;
	String								pending	= "";
	String								status	= "";

	public InviteParticipantsTask(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
		baseParams = new StringBuilder(String.valueOf(this.activity.participantsBaseUrl)).append("app_key=")
				.append(this.activity.serverVersion).append("&format=json").toString();
		response = "";
	}

	protected String requestInvite(String... args) {
		response = this.activity.meetingService.sendPost(this.baseParams, this.activity.instantInviteJson);
		status = "";
		return status;
	}

	protected void handleResult(String resultCode) {
		// Cleared before the branch, so the selection is emptied whatever the outcome.
		activity.selectedContacts.clear();
		if (!"".equals(resultCode)) {
			Toast.makeText(this.activity.context, "邀请加入会议操作失败！", Toast.LENGTH_LONG).show();
		} else {
			this.activity.loadConferenceData();
		}

		super.onPostExecute(resultCode);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestInvite((String[]) params);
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
