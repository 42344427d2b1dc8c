/*
 * Turns the contact filter's message codes into UI changes: 8 and 9 show or hide the letter bar,
 * and 10 and 11 both call refreshFilter.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.os.Handler;
import android.os.Message;

/** 内部消息处理类，负责接收异步操作消息并反映到界面上。 */
class ContactHandler extends Handler {
	final SelectContactActivity activity;

	ContactHandler(SelectContactActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 8) {
			activity.showLetters = true;
			activity.updateLetterIndex();
		} else if (msg.what == 9) {
			activity.showLetters = false;
			activity.updateLetterIndex();
		} else if (msg.what == 10) {
			refreshFilter();
		} else if (msg.what == 11) {
			refreshFilter();
		}
	}

	private void refreshFilter() {
		// 当搜索状态为被异步执行过滤覆盖，再次执行过滤任务
		if (activity.searchCounter > 1) {
			activity.searchCounter = 1;
			activity.contactAdapter.createFilter().filter(
					activity.searchInput.getText().toString());
		} else {
			activity.searchCounter = 0;
		}

	}
}
