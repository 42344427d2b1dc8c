/*
 * Closes the CenterPopup's window on click; CenterPopup.show() attaches it to the negative button
 * view.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

/**
 * 弹出窗口命令按钮的监听器
 * 
 *
 */
class PopupDismissClickListener implements View.OnClickListener {

	final CenterPopup popup;
	
	PopupDismissClickListener(CenterPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		this.popup.popupWindow.dismiss();
	}

}
