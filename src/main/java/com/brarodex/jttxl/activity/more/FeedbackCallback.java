/*
 * Handles a server response for the exchange option page by reading return_code and return_info.
 * Codes 98 and 99 show the account-disabled notice. Code 0 shows the info in a dialog whose OK
 * button closes the page, and any other code shows it in a dialog that only dismisses.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.util.Log;

import cn.rpc.client.ApiResponse;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RequestCallback;

/** 反馈回调函数*/
class FeedbackCallback implements RequestCallback {
	final ExchangeOptionActivity activity;

	FeedbackCallback(ExchangeOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		// Failures are only logged; the user sees no dialog.
		Log.e("CreateFeedBackActivity", "接口调用失败(SysProc.writeFeedback)");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		String returnCode = response.getString("return_code");
		String returnInfo = response.getString("return_info");
		
		if("98".equals(returnCode) || "99".equals(returnCode)) {
			LocalDataInitializer.showAccountDisabled(activity);
		} else if("0".equals(returnCode)) {
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage(returnInfo)
			.setPositiveButton("确定", new FeedbackSuccessListener(this))
			.show();
		} else {
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage(returnInfo)
			.setPositiveButton("确定", new FeedbackErrorListener(this))
			.show();
		}
	}
}
