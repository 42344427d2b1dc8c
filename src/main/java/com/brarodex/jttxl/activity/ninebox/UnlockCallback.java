/*
 * Unlock check for the lock activity. A pattern matching the stored one shows a success toast,
 * clears the drawing and finishes the activity. A mismatch shows an error toast and clears the
 * drawing without marking an error.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.widget.Toast;

class UnlockCallback implements PasswordCallback {
	final NineBoxActivity activity;

	UnlockCallback(NineBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordEntered(String password) {
		if (this.activity.passwordView.verifyPassword(password)) {
			Toast toast = Toast.makeText(this.activity, "解锁成功", Toast.LENGTH_SHORT);
			toast.show();
			this.activity.passwordView.reset();
			this.activity.finish();
		} else {
			Toast toast = Toast.makeText(this.activity, "密码输入错误,请重新输入", Toast.LENGTH_SHORT);
			toast.show();
			this.activity.passwordView.reset();
		}
	}
}
