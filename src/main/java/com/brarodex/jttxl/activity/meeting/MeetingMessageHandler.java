/*
 * Routes numbered messages on the handler's thread. Message 9 starts LoadAllGroupTask, and message
 * 8 rebuilds visibleGroups once that task finishes. Message 1 follows a group tap: it refreshes
 * the group list, starts or queues a member load, resets the select-all text and rebuilds the
 * visible groups.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class MeetingMessageHandler extends Handler {
	final MeetingReservationActivity activity;
	
	MeetingMessageHandler(MeetingReservationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 9: {
				new LoadAllGroupTask(activity).execute("");
				break;
			}
			case 8 :
				activity.visibleGroups = activity.flattenGroups(activity.allGroups);
				activity.groupAdapter.notifyDataSetChanged();
				break;
			case 1 : 
				activity.refreshGroupList();
				// Only an idle state (0) starts a load; otherwise the count rises and
				// LoadMembersTask runs once more when it finishes.
				if (activity.endIndex == 0) {
					activity.endIndex = 1;
					new LoadMembersTask(activity).execute("");
				} else {
					activity.endIndex = activity.endIndex + 1;
				}
				activity.selectAllButton.setText("选择全部");
				// 同时刷新分组列表
				activity.visibleGroups = activity.flattenGroups(activity.allGroups);
				activity.groupAdapter.notifyDataSetChanged();
				break;
		}
	}

}
