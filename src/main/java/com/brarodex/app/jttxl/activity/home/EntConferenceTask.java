/*
 * Loads the enterprise phone-conference account for HomePageFragment and, when it is configured,
 * opens PhoneMeetingActivity with it. A progress dialog is shown before the background fetch and
 * cancelled on completion or cancellation. The background step fills the flag, name, password and
 * appKey fields and copies values onto MyApplication. The UI step reads those fields, which
 * AsyncTask runs only after doInBackground has finished.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.jttxl.activity.meeting.PhoneMeetingActivity;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class EntConferenceTask extends AsyncTask<String, Integer, String>{
    final HomePageFragment fragment;

    EntConferenceTask(HomePageFragment fragment){
        super();
        this.fragment = fragment;
    }
	String flag = "";
	String name = "";
	String password = "";
	String appKey = "";

	protected String loadConferenceInfo(String... params) {
		String result = "";
		String[] results = RemoteDataUpdate.getInstance().getEntConference(this.fragment.context);
		// Empty error text at index 0 means the fetch succeeded and index 1 carries the JSON body;
		// otherwise that error text becomes the result.
		if ("".equals(results[0])) {
			try {
				String jsonStr = results[1].replaceAll("\\\\", "");
				// 去掉无用字符（\ufeff）
				if (jsonStr != null && jsonStr.startsWith("\ufeff")) {
					jsonStr = jsonStr.substring(1);
				}
				JSONObject jObject = new JSONObject(jsonStr);
				flag = jObject.getString("FLAG");
				// The application object receives APP_KEY in password, USERNAME in token, PASSWORD
				// in deviceId and FLAG in account.
				MyApplication ca = ((MyApplication)fragment.activity.getApplicationContext());
				ca.password =jObject.getString("APP_KEY");
				ca.token = jObject.getString("USERNAME");
				ca.deviceId=jObject.getString("PASSWORD");
				ca.password =jObject.getString("APP_KEY");
				ca.account = jObject.getString("FLAG");
				name = jObject.getString("USERNAME");
				password = jObject.getString("PASSWORD");
				appKey = jObject.getString("APP_KEY");
			} catch(JSONException ex) {
				ex.printStackTrace();
			}
		} else {
			result = results[0];
		}
		return result;
	}

	protected void showConferenceResult(String result) {
		fragment.progressDialog.cancel();
		try {
			// Result routing: code 99 shows the account-disabled screen, any other non-empty text
			// is shown as an error, and an empty result opens the meeting only if FLAG is Y. For
			// example, a JSON parse failure leaves both flag and result empty, so the
			// not-configured message appears.
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabled(this.fragment.activity);
				return;
			}
			if (result.length() > 0) {
				MessageDialog.create2(this.fragment.activity)
					.setTitle("提示")
					.setMessage(result)
					.show();
			} else {
				if ("Y".equals(flag)) {
					Intent intent = new Intent(this.fragment.activity, PhoneMeetingActivity.class);
					intent.putExtra("name", name);
					intent.putExtra("password", password);
					intent.putExtra("appKey", appKey);
					this.fragment.startActivity(intent);
				} else {
					MessageDialog.create2(this.fragment.activity)
						.setTitle("提示")
						.setMessage("当前用户集团没有配置电话会议信息，请联系管理员。")
						.show();
				}
			}
		} catch (Exception ex) {
			Log.e("HomePageFragment", "GetEntConferenceTask", ex);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadConferenceInfo(params);
	}

	@Override
	protected void onCancelled() {
		fragment.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		showConferenceResult(result);
	}

	@Override
	protected void onPreExecute() {
		fragment.progressDialog.setMessage("正在初始化电话会议信息，请稍候...");
		fragment.progressDialog.show();
		super.onPreExecute();
	}
}
