/*
 * Handler that starts a new my-questions load task when it receives message 1. Other message codes
 * are ignored.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

/** 我的问题数据加载处理器(收到消息后重新加载远程服务器的数据) */
class FaqByMyselfHandler extends Handler {
	final FaqByMyselfFragment fragment;

	FaqByMyselfHandler(FaqByMyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			new FaqByMyselfLoadTask(fragment).execute(new String[] { "1" });
			break;
		}
	}
}
