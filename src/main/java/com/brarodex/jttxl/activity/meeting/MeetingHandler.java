/*
 * Turns messages into background tasks on PhoneMeetingActivity: what 1 starts TokenFetchTask, 3
 * starts ScheduleMeetingTask and 4 starts CreatedMeetingTask. Other values do nothing.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class MeetingHandler extends Handler {
    final PhoneMeetingActivity activity;

    MeetingHandler(PhoneMeetingActivity activity) {
        this.activity = activity;
    }

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A new task instance is built for each message, since an AsyncTask can run only once.
			new TokenFetchTask(activity).execute("");
			break;
		case 3:
			new ScheduleMeetingTask(activity).execute("Schedule");
			break;
		case 4:
			new CreatedMeetingTask(activity).execute("Created");
			break;
		}
	}

}
