/*
 * Confirm handler for SetFunModelActivity that saves the channel order before finishing the
 * activity, so the order is stored before the screen closes.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;

/**
 * 
 * @ClassName: SetFunModelConfirmClickListener
 * @Description: 编辑的时候，点击确定的事件监听器
 * 
 */
class SetFunModelConfirmClickListener implements View.OnClickListener {
	final SetFunModelActivity activity;

	SetFunModelConfirmClickListener(SetFunModelActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.saveChannelOrder();
		activity.finish();
	}
}
