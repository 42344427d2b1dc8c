/*
 * Receives each completed pattern on the set-password screen and acts on the activity's mode. In
 * mode O, a match returns result code 4 and closes the screen, and a mismatch marks the error and
 * resets the view. In mode S, it collects draws in drawnPasswords and compares the first two,
 * showing the confirm text only when they match and are not blank.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

class SetPasswordCallback implements PasswordCallback {
	final SetPasswordActivity activity;

	SetPasswordCallback(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordEntered(String password) {
		Log.e("isSetOrOpen", ":" + activity.mode);
		if ("O".equals(activity.mode)) {
			if (activity.passwordView.verifyPassword(password)) {
				activity.showToast("密码输入正确");
				activity.messageText.setText("密码输入正确");
				Intent myIntent = new Intent();
				myIntent.setClass(activity, SetNineBoxItemActivity.class);
				activity.setResult(4, myIntent);
				activity.finish();
			} else {
				activity.showToast("错误的密码,重新输入!");
				activity.messageText.setText("错误的密码,重新输入!");
				activity.passwordView.markError();
				activity.passwordView.reset();
			}
			activity.secondaryText.setVisibility(View.GONE);
		} else {
			if (activity.drawnPasswords.size() == 2) {
				activity.drawnPasswords.clear();
			}
			activity.drawnPasswords.add(password);
			if (activity.drawnPasswords.size() == 1) {
				activity.messageText.setText("请再次绘制确认密码，点“确定”保存");
				activity.confirmText.setVisibility(View.GONE);
				activity.passwordView.reset();
			}
			// The check runs only when exactly two draws are held. Once they match, the next draw
			// starts over as a new first draw.
			if (activity.drawnPasswords.size() == 2) {
				// firstPassword is assigned before the comparison, so after a mismatch it still
				// holds the first draw.
				activity.firstPassword = activity.drawnPasswords.get(0);
				activity.secondPassword = activity.drawnPasswords
						.get(1);
				if (!activity.firstPassword.equals(activity.secondPassword)) {
					activity.confirmText.setVisibility(View.GONE);
					activity.messageText.setText("确认密码错误，请重新输入");
					// Dropping only the second draw keeps the first, so the next draw is compared
					// with it again: draws A, B, A end with A and A matched.
					activity.drawnPasswords.remove(1);
					activity.passwordView.markError();
					activity.passwordView.reset();
				} else if (CommonUtils.isNotBlank(activity.firstPassword)) {
					activity.messageText.setText("按确定设置密码,记住下面的密码图案.");
					activity.confirmText.setVisibility(View.VISIBLE);
				} else {
					activity.showToast("密码不能为空,请输入密码.");
					activity.messageText.setText("密码不能为空,请输入密码.");
				}
			}
			activity.actionText.setText("重新输入");
			activity.actionText.setVisibility(View.GONE);
			activity.confirmText.setText("确定");
			activity.secondaryText.setVisibility(View.GONE);
		}
	}
}
