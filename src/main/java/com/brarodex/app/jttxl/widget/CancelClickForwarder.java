/*
 * Click handler for a ListPopup's cancel button: it closes the popup window, then calls the
 * popup's cancel listener if one is set.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

/**
 * 弹出窗口取消命令按钮的监听器
 * 
 *
 */
class CancelClickForwarder implements View.OnClickListener {

	final ListPopup popup;
	
	CancelClickForwarder(ListPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.popupWindow.dismiss();
		if (popup.cancelListener != null) popup.cancelListener.onCancel();
	}
}
