/*
 * When run, fetches an access token through LoginTokenHelper and stores it on the activity. The
 * log records only whether the token is null, never the token itself.
 */
package com.brarodex.jttxl.activity.meeting;

import android.util.Log;

class TokenFetchRunnable implements Runnable {
	final CreateMeetingActivity activity;

	@Override
	public void run() {
		LoginTokenHelper loginTokenHelper = new LoginTokenHelper(activity);
		activity.accessToken = loginTokenHelper.fetchAccessToken();
		Log.e(activity.logTag, "accessToken:" + (activity.accessToken == null ? "null" : "***"));
	}

	TokenFetchRunnable(CreateMeetingActivity createmeeting) {
		activity = createmeeting;
	}
}
