/*
 * Starts background loads for the points exchange screen from messages: what 1 loads the exchange
 * options, what 2 loads the sign-in points, and other codes are ignored.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

/**
 * 积分兑换画面的消息处理器。
 */
class ScoreExchangeHandler extends Handler {

	final ScoreExchangeActivity activity;
	
	ScoreExchangeHandler(ScoreExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			// 装载数据
			new ExchangeRuleTask(activity).execute("");
			break;
		case 2:
			new SignInInfoTask2(activity).execute("");
			break;
		default:
			break;
		}
	}

}
