/*
 * On message 1, refreshes the group list and starts a LoadMembersTask2 if none is pending;
 * otherwise it only raises pendingCount so the running task reloads once at its end. Other
 * messages are ignored.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final ShowMeetGroupLinkActivity activity;

	RefreshHandler(ShowMeetGroupLinkActivity showgrouplink) {
		activity = showgrouplink;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.refreshGroupList();
			if (activity.pendingCount == 0) {
				activity.pendingCount = 1;
				(new LoadMembersTask2(activity)).execute(new String[] { activity.entId });
				return;
			} else {
				activity.pendingCount++;
				return;
			}
		default:
			break;
		}
	}

}
