/*
 * Button handler for the dialog shown when a code request is rejected. It gives the
 * verification-code button back its original label and clickability, as the countdown does when it
 * finishes.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.DialogInterface;

class ResendDialogClickListener implements DialogInterface.OnClickListener {
	final SmsCodeCallback callback;

	ResendDialogClickListener(SmsCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.callback.activity.getCodeButton.setText("获取验证码");
		this.callback.activity.getCodeButton.setClickable(true);
	}
}
