/*
 * Turns message codes from the card-selection screen's tasks and listeners into work on the UI
 * thread: code 1 refreshes the group list, starts or queues a card load and recounts groups; 7
 * recounts; 8 refilters and redraws the group list; 9 reloads it.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 消息处理器
 * 
 */
class ActivityMessageHandler extends Handler {
	final SelectDivideGroupCardActivity activity;

	ActivityMessageHandler(SelectDivideGroupCardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 刷新分组列表
			activity.refreshGroupList();
			// scrollState counts load requests: 0 means idle, so a load starts, and otherwise the
			// count only rises and CardLoadTask runs one more load when it finishes. Two clicks
			// during a load move it from 1 to 3, then a single reload follows.
			if (activity.scrollState == 0) {
				activity.scrollState = 1;
				new CardLoadTask(activity).execute("");
			} else {
				activity.scrollState++;
			}
			// 同时重新统计各分组名片数
			new GroupLoadTask(activity).execute("");
			break;
		case 7:
			new GroupLoadTask(activity).execute("");
			break;
		case 8:
			activity.filteredGroups = activity.filterGroups(activity.groupList);
			activity.groupAdapter.notifyDataSetChanged();
			break;
		case 9:
			new GroupListLoadTask(activity).execute("");
			break;
		}
	}
}
