/*
 * Click handler for a MessageDialog's negative button: it runs the caller's negative listener with
 * the clicked view if one is set, then dismisses the dialog.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

/**
 * 否定命令按钮 的监听器
 * 
 *
 */
class NegativeClickListener implements View.OnClickListener {

	
	final MessageDialog dialog;
	
	NegativeClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (this.dialog.negativeListener != null)
			this.dialog.negativeListener.onClick(v);
		this.dialog.dismiss();
	}
}
