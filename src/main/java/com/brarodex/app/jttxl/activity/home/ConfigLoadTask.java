/*
 * Fetches the enterprise conference configuration for LoginActivity in the background and
 * publishes its FLAG into the shared ConstKeys.entConfFlag. doInBackground returns an empty string
 * on success or the fetch error text. onPostExecute then forces the flag to "N" when that text is
 * non-empty. No progress dialog is shown here, but cancellation cancels the activity's
 * progressDialog.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.ConstKeys;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoadTask extends AsyncTask<String, Integer, String>{
    final LoginActivity activity;

    ConfigLoadTask(LoginActivity activity){
        super();
        this.activity = activity;
    }

    String flag = "";
	protected String loadConfig(String... params) {
		String result = "";
		String[] results = RemoteDataUpdate.getInstance().getEntConference(this.activity.context);
		// Index 0 of the reply holds an error message, which is empty when the request succeeded;
		// index 1 then holds the JSON body.
		if ("".equals(results[0])) {
			try {
				// Every backslash is removed before parsing. A malformed body only prints the
				// exception, which leaves entConfFlag unchanged and the result empty.
				String jsonStr = results[1].replaceAll("\\\\", "");
				// 去掉无用字符（\ufeff）
				if (jsonStr != null && jsonStr.startsWith("\ufeff")) {
					jsonStr = jsonStr.substring(1);
				}
				JSONObject jObject = new JSONObject(jsonStr);
				flag = jObject.getString("FLAG");
				ConstKeys.entConfFlag = flag;
			} catch(JSONException ex) {
				ex.printStackTrace();
			}
		} else {
			result = results[0];
		}
		return result;
	}

	protected void showConfigResult(String result) {
		try {
			if (!"".equals(result)) {
				ConstKeys.entConfFlag="N";
			}
		} catch (Exception ex) {
			Log.e("HomePageFragment", "GetEntConferenceTask", ex);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadConfig(params);
	}

	@Override
	protected void onCancelled() {
		this.activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		showConfigResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
