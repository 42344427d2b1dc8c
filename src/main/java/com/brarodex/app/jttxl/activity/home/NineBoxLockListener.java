/*
 * Callback for the nine-box lock screen that checks the entered password against the lock view. A
 * match clears MyApplication.releaseMode, opens MainPageActivity with CLEAR_TOP and finishes the
 * lock activity. A mismatch shows an error toast, resets the lock view and redraws it for another
 * try.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;

import com.brarodex.jttxl.activity.ninebox.PasswordCallback;
import com.brarodex.app.jttxl.common.MyApplication;

/**
 * 
 * @ClassName: NineBoxLockListener 
 * @Description: 解锁并跳转到主页面，关闭解锁页面
 *
 */
class NineBoxLockListener implements PasswordCallback {
	final NineBoxLockActivity activity;

	NineBoxLockListener(NineBoxLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordEntered(String password) {
		boolean success = activity.lockView.verifyPassword(password);
		if (success) {
			activity.thisActivity.showToast("解锁成功");
			MyApplication.releaseMode = false;
			Intent intent = new Intent();
			intent.setClass(activity, MainPageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.thisActivity.showToast("密码输入错误,请重新输入");
			activity.lockView.reset();
			activity.lockView.postInvalidate();
		}
	}

}
