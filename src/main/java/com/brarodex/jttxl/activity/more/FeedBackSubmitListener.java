/*
 * Sends user feedback. Empty text shows a warning dialog and nothing is sent. Otherwise it gathers
 * device details, the stored user and an MD5 token, puts them into an ApiResponse parameter map,
 * and runs a RequestTask for SysProc.feedback with a progress message. The reply goes to
 * FeedBackResultCallback, which reaches the activity through this listener's activity field.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import cn.rpc.client.ApiResponse;
import com.brarodex.app.jttxl.common.RequestTask;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.Md5Utils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

class FeedBackSubmitListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Only an exactly empty string is rejected; text made of spaces is sent.
		if ("".equals(activity.contentEdit.getText().toString())) {
			new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage("反馈内容为空！")
					.setPositiveButton("确定", new FeedBackSubmitDismissListener(this)).show();
		} else {
			
			String feedbackInfo = activity.contentEdit.getText().toString();
			
			// Most device values pass through CommonUtils.trimOrEmpty, but manufacturer is sent as
			// returned.
			HashMap<String, String> map = DisplayUtils.getDeviceInfo(activity);
			
			String imei = CommonUtils.trimOrEmpty(map.get("deviceId"));
			String imsi = CommonUtils.trimOrEmpty(map.get("simSerialNumber"));
			String manufacturer = map.get("manufacturer");
			String model = CommonUtils.trimOrEmpty(map.get("model"));
			String sdk = CommonUtils.trimOrEmpty(map.get("sdk"));
			String release = CommonUtils.trimOrEmpty(map.get("release"));
			String simOperatorName = CommonUtils.trimOrEmpty(map.get("simoperatorname"));
			String networkType = CommonUtils.trimOrEmpty(map.get("networkType"));
						
			Gson gson = new Gson();
			
			String timestamp = TimeUtil.getTimestamp();
			gson.toJson(map);
			// The location parameter is always sent as an empty string.
			String locationInfo = "";

			User user = UserInfoStore.getUser(activity.context);
			
			int userId = user.getUserId();
			
			// The token is the MD5 of the stored password followed by the timestamp. The same
			// timestamp is sent in the "timestamp" field, so the two must come from this one call.
			String token = Md5Utils
					.md5(new StringBuilder(String.valueOf(user.getPwd())).append(timestamp)
							.toString());

			ApiResponse params = new ApiResponse();
			// The protocol version is fixed at 3.
			params.put("ver", Integer.valueOf(3));
			params.put("timestamp", (Object) timestamp);
			params.put("token", (Object) token);
			params.put("user_id", Integer.valueOf(userId));
			params.put("user_name", (Object) activity.getUserName());
			// The enterprise id goes out as a string, while user_id goes out as an Integer.
			params.put("ent_id", (Object) String.valueOf(user.getEntId()));
			params.put("ent_name", (Object) CommonUtils.trimOrEmpty(user.getEntName()));
			params.put("sys_type", (Object) "android");
			params.put("sys_ver", (Object) DisplayUtils.getSysVersion(activity.context));
			params.put("imei", (Object) imei);
			params.put("imsi", (Object) imsi);
			params.put("manufacturer", (Object) manufacturer);
			params.put("model", (Object) model);
			params.put("sdk", (Object) sdk);
			params.put("release", (Object) release);
			params.put("simoperatorname", (Object) simOperatorName);
			params.put("net_type", (Object) networkType);
			params.put("location", (Object) locationInfo);
			params.put("feedback_info", (Object) feedbackInfo);
			params.put("feedback_type", (Object) "");
						
			RequestTask task = new RequestTask(activity, "SysProc.feedback", new FeedBackResultCallback(this));
			
			// The parameter map is wrapped in an array because execute takes varargs.
			task.setProgressMessage("正在处理,请稍后...").execute(new ApiResponse[]{params});
			
		}

	}
}
