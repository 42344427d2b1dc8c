/*
 * Click handler for a MessageDialog's neutral button: it runs the caller's neutral listener with
 * the clicked view if one is set, then dismisses the dialog.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

/**
 * 中性命令按钮 的监听器
 * 
 * 
 */
class NeutralClickListener implements View.OnClickListener {

	
	final MessageDialog dialog;
	
	NeutralClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (this.dialog.neutralListener != null)
			this.dialog.neutralListener.onClick(v);
		this.dialog.dismiss();
	}
}
