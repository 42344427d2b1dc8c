/*
 * Runs UI-thread work for PersonalMeetActivity by message code: 1 starts a ContactFilterTask or
 * records a pending refresh, 10 relabels a group button with the count ContactCountTask set, and
 * 11 starts ContactCountTask.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class PersonalMeetHandler extends Handler {

	final PersonalMeetActivity activity;

	PersonalMeetHandler(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		GroupItem item = null;
		switch (msg.what) {
		case 1:
			// While a filter is running the counter only grows; ContactFilterTask reruns once when
			// it finds it above 1.
			if (activity.refreshCounter == 0) {
				activity.refreshCounter = 1;
				// 刷新数据
				new ContactFilterTask(activity).execute("");
			} else {
				activity.refreshCounter = activity.refreshCounter + 1;
			}
			activity.cardHolderList.setText("选择全部");
			break;
		case 10:
			item = (GroupItem) msg.obj;
			item.button.setText(item.title + "   (" + item.count + ")");
			break;
		case 11:
			new ContactCountTask(activity).execute("");
			break;
		default:
			break;
		}
	}

}
