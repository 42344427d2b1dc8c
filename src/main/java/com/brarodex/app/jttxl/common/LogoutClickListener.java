/*
 * Handles the dialog button. It dismisses the dialog, sets the "p_login" preference to "0", opens
 * LoginActivity and finishes the calling activity.
 */
package com.brarodex.app.jttxl.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.jttxl.activity.home.LoginActivity;
import com.brarodex.app.jttxl.common.base.BaseActivity;

/**
 * <p>退出登录</p>
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
	
	private final BaseActivity activity;

	LogoutClickListener(BaseActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		PrefsHelper ph = new PrefsHelper(activity);
		ph.putString("p_login", "0");
		Intent intent = new Intent(activity, LoginActivity.class);
		// With CLEAR_TOP, if LoginActivity is already in the task, the activities above it are
		// removed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
