/*
 * Drives the login screen's code button during a countdown: each tick disables it and shows whole
 * seconds left, and on finish its label and clickability come back.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.CountDownTimer;

/**
 * 短信验证码计时器
 * @ClassName: CodeCountDownTimer
 * @Description: 
 */
class CodeCountDownTimer extends CountDownTimer {

	final LoginActivity activity;

	public CodeCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	// 计时完毕时触发
	@Override
	public void onFinish() {
		activity.getCodeButton.setText("获取验证码");
		activity.getCodeButton.setClickable(true);
	}

	// 计时过程显示
	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setClickable(false);
		// Integer division truncates, so 59,999 ms left shows "59秒".
		activity.getCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}
	
	
}
