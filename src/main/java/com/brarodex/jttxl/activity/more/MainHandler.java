/*
 * Message handler for the sign-in screen that maps each message code to a new background task: 1
 * loads sign-in info, 2 the rank list, 3 posts a sign-in, 4 checks status.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final SignInMainActivity activity;

	MainHandler(final SignInMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// A fresh task is built for each message because an AsyncTask instance can run only once;
		// codes outside 1 to 4 do nothing.
		case 1:
			final SignInInfoTask3 signInInfoTask = new SignInInfoTask3(activity);
			signInInfoTask.execute("");
			break;
		case 2:
			final SignInRankTask signInRankTask = new SignInRankTask(activity);
			signInRankTask.execute("");
			break;
		case 3:
			final SignInTask signInPost = new SignInTask(activity);
			signInPost.execute("");
			break;
		case 4:
			final SignInStatusTask signInStatus = new SignInStatusTask(activity);
			signInStatus.execute("");
			break;
		}
	}

}
