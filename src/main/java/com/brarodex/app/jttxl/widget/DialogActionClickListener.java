/*
 * Confirm-click handler for an InputDialog: it passes the clicked view to the listener's
 * onConfirmClick if a listener is set, then dismisses the dialog in either case.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

/**
 * 对话框内容界面的OnClickListener监听器
 * 
 *
 */
class DialogActionClickListener implements View.OnClickListener {

	final InputDialog dialog;

	DialogActionClickListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.listener != null)
			this.dialog.listener.onConfirmClick(v);
		this.dialog.dismiss();
	}
}
