/*
 * Save handler for the reset screen. Once a new pattern is held in firstPassword, it is handed to
 * the pattern view and result code 10 is returned. SetNineBoxItemActivity answers 10 with a toast
 * only and does not toggle the lock flag.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

class SaveResetClickListener implements View.OnClickListener {
	final ReSetPasswordActivity activity;

	SaveResetClickListener(ReSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (CommonUtils.isNotBlank(activity.firstPassword)) {
			activity.passwordView.setPassword(activity.firstPassword);
			Intent intent = new Intent();
			intent.setClass(activity, SetNineBoxItemActivity.class);
			activity.setResult(10, intent);
			activity.finish();
		} else {
			activity.showToast("密码不能为空,请输入密码.");
			activity.messageView.setText("密码不能为空,请输入密码.");
		}
	}
}
