/*
 * Two-stage pattern callback for the reset screen. While isFirstRound is set, it checks the drawn
 * pattern against the stored one. After a match, every later pattern goes to the activity's
 * handlePassword.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.util.Log;
import android.view.View;

class ResetPasswordCallback implements PasswordCallback {
	final ReSetPasswordActivity activity;

	ResetPasswordCallback(ReSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordEntered(String password) {
		Log.e("绘制原密码", "pattern received");
		if (activity.isFirstRound) {
			if (activity.passwordView.verifyPassword(password)) {
				// Clearing the flag sends all further draws to the second stage; the confirm and
				// forget views are hidden for that stage.
				activity.isFirstRound = false;
				activity.messageView.setText("请绘制新密码");
				activity.confirmTextView.setVisibility(View.GONE);
				activity.forgetView.setVisibility(View.GONE);
				activity.passwordView.reset();
			} else {
				activity.showToast("错误的密码,重新输入!");
				activity.messageView.setText("错误的密码,重新输入!");
				activity.passwordView.markError();
				activity.passwordView.reset();
			}
		} else {
			activity.handlePassword(password);
		}
	}
}
