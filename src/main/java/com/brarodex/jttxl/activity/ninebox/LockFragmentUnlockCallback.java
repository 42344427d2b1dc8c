/*
 * Pattern-entry callback for the lock fragment. A matching pattern shows a success toast, sets
 * releaseMode to false and unlocks the page fragment. A mismatch marks the error on the view and
 * resets it for another try.
 */
package com.brarodex.jttxl.activity.ninebox;

import com.brarodex.app.jttxl.common.MyApplication;

class LockFragmentUnlockCallback implements PasswordCallback {
	final NineBoxLockFragment fragment;

	LockFragmentUnlockCallback(NineBoxLockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPasswordEntered(String password) {
		if (fragment.passwordView.verifyPassword(password)) {
			fragment.activity.showToast("解锁成功");
			MyApplication.releaseMode = false;
			fragment.pageFragment.unlock();
		} else {
			fragment.activity.showToast("密码输入错误,请重新输入");
			fragment.passwordView.markError();
			fragment.passwordView.reset();
		}
	}
}
