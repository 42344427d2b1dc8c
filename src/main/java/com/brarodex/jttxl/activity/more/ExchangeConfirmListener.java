/*
 * Positive-button handler for the exchange confirmation dialog. On click it hands the owning
 * activity's current type id, score and extra info to that activity's submit method.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

/** 兑换确认对话框按钮监听器 */
class ExchangeConfirmListener implements DialogInterface.OnClickListener {
	final ExchangeOptionConfirmListener owner;

	ExchangeConfirmListener(ExchangeOptionConfirmListener owner) {
		this.owner = owner;
	}

	/** 确认兑换按钮 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 提交兑换给服务器
		owner.activity.submitExchange(owner.activity.typeId, owner.activity.typeScore, owner.activity.extraInfo);
	}
}
