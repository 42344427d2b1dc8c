/*
 * Turns message codes into work on PersonalTxlFragment, on the looper of the thread that created
 * it: 1 refreshes the list and loads contacts, 8 re-filters and redraws the groups, 9 loads
 * groups, 11 counts members and 2 refreshes contacts.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.os.Handler;
import android.os.Message;

class ContactHandler2 extends Handler {

	final PersonalTxlFragment fragment;

	/**
	 * 构造方法
	 */
	ContactHandler2(PersonalTxlFragment contactLoadTask) {
		super();
		this.fragment = contactLoadTask;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 显示联系人列表				
			fragment.refreshList();
			// lastPosition counts load requests. At 0 no load is running, so one starts and the
			// counter becomes 1. Each later request adds one; two extra taps give 3, and the
			// finishing task then runs a single ContactRefreshTask.
			if (fragment.lastPosition == 0) {// 没有加载任务在执行时才启动新任务
				fragment.lastPosition = 1;
				new ContactLoadTask(fragment).execute("");
			} else {
				fragment.lastPosition++;
			}
			break;
		case 8:// 刷新分组列表					
			fragment.shownGroups = fragment.filterGroups(fragment.allGroups);
			fragment.indexAdapter.notifyDataSetChanged();
			break;
		case 9:// 加载分组					
			new GroupLoadTask(fragment).execute("");					
			break;
		case 11:// 统计各组的数量					
			new GroupCountTask(fragment).execute("");					
			break;
		case 2:// 刷新当前联系人					
			new ContactRefreshTask(fragment).execute("");					
			break;
		default:
			break;
		}
	}

}
