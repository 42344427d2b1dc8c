/*
 * Orders the screen's loading on the main thread by message code. Code 1 refreshes the group list
 * and starts LoadContactsTask, or only counts the request if a load is already running. Code 9
 * starts LoadGroupsTask, and code 8, sent when that task ends, flattens groupTree into
 * visibleGroups and notifies groupAdapter. Other codes are ignored.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

/**
 * 按组选择联系人界面的消息处理
 */
class SelectHandler extends Handler {
	final SelectByGroupTxlActivity activity;

	SelectHandler(SelectByGroupTxlActivity selectByGroupTxlActivity) {
		this.activity = selectByGroupTxlActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 刷新组列表并加载联系人
		case 1:
			this.activity.refreshGroupList();
			// selectedCount 0 means no load is running. Otherwise the request is only counted, and
			// LoadContactsTask.showContacts later starts a single follow-up load.
			if (this.activity.selectedCount == 0) {
				this.activity.selectedCount = 1;
				new LoadContactsTask(this.activity).execute(new String[]{""});
				
			} else {
				this.activity.selectedCount += 1;
			}
			break;
		// 重新刷新Group视图
		case 8:
			this.activity.visibleGroups = this.activity.flattenVisibleGroups(this.activity.groupTree);
			this.activity.groupAdapter.notifyDataSetChanged();
			break;
		case 9:
			new LoadGroupsTask(this.activity).execute(new String[]{""});
			break;
		}
	}
}
