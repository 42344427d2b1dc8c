/*
 * Handles the reply to an SMS verification-code request. A return_code of "0" means the code was
 * sent, so a notice is shown and the countdown starts. Any other code shows return_info with a
 * button that re-enables the code button. A failed call is only logged.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.app.AlertDialog;
import android.util.Log;

import cn.rpc.client.ApiResponse;
import com.brarodex.app.jttxl.common.RequestCallback;

class SmsCodeCallback implements RequestCallback {
	final SearchNineBoxPwActivity activity;
	String returnInfo;
	String returnCode;

	SmsCodeCallback(SearchNineBoxPwActivity activity) {
		this.activity = activity;
		this.returnInfo = "";
		this.returnCode = "";
	}

	@Override
	public void onFailure() {
		Log.e("LoginActivity", "接口调用失败(UserProc.loginVerify)");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		this.returnCode = response.getString("return_code");
		this.returnInfo = response.getString("return_info");
		if (!"0".equals(this.returnCode)) {
			new AlertDialog.Builder(this.activity)
					.setTitle("提示")
					.setMessage(this.returnInfo)
					.setNeutralButton("确定",
							new ResendDialogClickListener(this)).show();
		} else {
			new AlertDialog.Builder(this.activity).setTitle("提示")
					.setMessage("验证码下发成功!").setPositiveButton("确定", null).show();
			this.activity.countDownTimer.start();
		}
	}
}
