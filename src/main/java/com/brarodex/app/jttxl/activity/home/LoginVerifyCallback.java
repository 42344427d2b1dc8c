/*
 * Receives the reply to the verification-code request for LoginActivity. A return_code of "0"
 * confirms the code was sent and starts the resend countdown. Any other code shows return_info in
 * a dialog whose button re-enables the get-code button through VerifyDialogListener. A failed call
 * is only logged.
 */
package com.brarodex.app.jttxl.activity.home;

import android.app.AlertDialog;
import android.util.Log;

import com.brarodex.app.jttxl.common.RequestCallback;

import cn.rpc.client.ApiResponse;

class LoginVerifyCallback implements RequestCallback{
    final LoginActivity activity;

    String message;
    String code;
    LoginVerifyCallback(LoginActivity activity){
        this.activity = activity;
        this.message = "";
        this.code = "";
    }

    @Override
    public void onFailure() {
		Log.e("LoginActivity", "接口调用失败(UserProc.loginVerify)");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		this.code = response.getValue("return_code");
		this.message = response.getValue("return_info");
		if (!"0".equals(this.code)) {
			new AlertDialog.Builder(this.activity)
					.setTitle("提示")
					.setMessage(this.message)
					.setNeutralButton("确定", new VerifyDialogListener(this)).show();
		} else {
			new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("验证码下发成功!").setPositiveButton("确定", null).show();
			// 启动计时器
            this.activity.codeCountDownTimer.start();
		}
	}
}
