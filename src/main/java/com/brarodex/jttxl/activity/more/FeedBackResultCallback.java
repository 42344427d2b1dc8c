/*
 * Turns the reply to the SysProc.feedback request into UI. A return_code of "98" or "99" shows the
 * account-disabled notice. "0" shows a success dialog whose button closes the feedback screen. Any
 * other code shows return_info in a dialog that only dismisses. A failed call is only logged.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.util.Log;

import cn.rpc.client.ApiResponse;
import com.brarodex.app.jttxl.common.RequestCallback;
import com.brarodex.app.jttxl.common.LocalDataInitializer;

class FeedBackResultCallback implements RequestCallback {

	final FeedBackSubmitListener submitListener;
	
	FeedBackResultCallback(FeedBackSubmitListener submitListener) {
		this.submitListener = submitListener;
	}
	
	@Override
	public void onFailure() {
		Log.e("FeedBackActivity", "接口调用失败(SysProc.feedback)");
	}

	@Override
	public void onSuccess(ApiResponse response) {

		String resultCode = response.getString("return_code");

		String resultInfo = response.getString("return_info");

		// 账号停用
		if ("98".equals(resultCode) || "99".equals(resultCode)) {

			LocalDataInitializer.showAccountDisabled(submitListener.activity);

		} else if ("0".equals(resultCode)) {

			new AlertDialog.Builder(submitListener.activity)
					.setTitle("提示")
					.setMessage("提交成功,感谢您的意见反馈！")
					.setPositiveButton("确定", new FeedBackSuccessDialogListener(this)).show();
			
		} else {

			new AlertDialog.Builder(submitListener.activity)
					.setTitle("提示").setMessage(resultInfo)
					.setPositiveButton("确定", new FeedBackErrorDialogListener(this)).show();

		}

	}
}
