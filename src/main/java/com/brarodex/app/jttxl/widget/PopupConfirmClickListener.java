package com.brarodex.app.jttxl.widget;

import android.view.View;

/**
 * 弹出窗口确认按钮的监听器
 */
class PopupConfirmClickListener implements View.OnClickListener {

	final CenterPopup popup;

	PopupConfirmClickListener(CenterPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		this.popup.popupWindow.dismiss();
	}

}
