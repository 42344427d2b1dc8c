/*
 * Handler that starts a fresh load task for the all-questions tab. Message 1 or 2 is passed on as
 * the action type string "1" or "2" to the remote feedback query, and other codes are ignored.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

/** 全部问题数据加载处理器(收到消息后重新加载远程服务器的数据) */
class FaqByAllHandler extends Handler {
	final FaqByAllFragment fragment;

	FaqByAllHandler(FaqByAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			new FaqByAllLoadTask(fragment).execute(new String[] { "1" });
			break;
		case 2:
			new FaqByAllLoadTask(fragment).execute(new String[] { "2" });
			break;
		}
	}
}
