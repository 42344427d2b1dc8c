/*
 * Refreshes the sign-in screen by sending an empty message with what 3 to the activity's
 * signInHandler, which decides what is reloaded.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

/**
 * 刷新数据监听器。
 */
class SignInRefreshClickListener implements View.OnClickListener {

	final SignInMainActivity activity;
	
	SignInRefreshClickListener(SignInMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 刷新数据
		activity.signInHandler.sendEmptyMessage(3);
	}

}
