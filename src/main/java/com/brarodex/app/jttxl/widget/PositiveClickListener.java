/*
 * Click handler for a MessageDialog's positive button: it runs the caller's positive listener with
 * the clicked view if one is set, then dismisses the dialog.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

/**
 * 肯定命令按钮 的监听器
 * 
 *
 */
class PositiveClickListener implements View.OnClickListener {

	final MessageDialog dialog;
	
	PositiveClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (this.dialog.positiveListener != null)
			this.dialog.positiveListener.onClick(v);
		this.dialog.dismiss();
	}
}
