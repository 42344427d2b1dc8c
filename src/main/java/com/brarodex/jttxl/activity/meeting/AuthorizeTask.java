/*
 * Runs an authorization POST off the UI thread and shows the activity's progress dialog while it
 * runs. requestAccessToken stores the returned access token on the activity and reports its
 * outcome as text: an empty string on success, the status code for a non-200 reply, or "error---"
 * on any caught exception. onAuthResult closes the dialog and treats only the empty string as
 * success, starting SubmitMeetingTask; any other result shows a failure dialog and submits
 * nothing.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import com.brarodex.app.jttxl.widget.MessageDialog;

class AuthorizeTask extends AsyncTask<String, Void, String> {
	
	final MeetingReservationActivity activity;

	AuthorizeTask(MeetingReservationActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("正在审请会议，请稍候...");
		activity.progressDialog.show();
	}
	
	@Override
	protected String doInBackground(String... params) {
		// This runs on the background thread, so activity.accessToken is written from there, not
		// from the UI thread.
		return requestAccessToken(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		onAuthResult(result);
	}
	
	@Override
	protected void onCancelled() {
		// Cancelling only dismisses the dialog; onAuthResult is not reached, so no meeting is
		// submitted.
		activity.progressDialog.cancel();
	}
	// 鉴权
	protected String requestAccessToken(String... params) {
		// 0.定义返回值
		String retval = "";
		
		try{
			// 1.与服务器建立连接
			URL connectUrl = new URL(activity.authUrl);
			Log.e("======","authPathUrl:" + activity.authUrl);
			activity.trustAllHosts();
			HttpsURLConnection conn = (HttpsURLConnection) connectUrl.openConnection();
			conn.setConnectTimeout(5000);					
			conn.setRequestMethod("POST");					
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");					
			conn.setRequestProperty("Charset", "UTF-8");
				
			conn.setRequestProperty("Authorization", activity.authorization);
				
			conn.setDoOutput(true);		
			
			// 2.建立连接并发送空的请求体
			conn.connect();
			// The request body is empty: the stream is opened, flushed and closed without writing,
			// so the credentials travel only in the Authorization header.
			OutputStream os = conn.getOutputStream();
			try {
				os.flush();
			} finally {
				os.close();
			}
				
			// 3.读取服务器返回数据
			if(conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				try {
					byte[] data = MeetingReservationActivity.readStream(inputStream);
					// The bytes are decoded with the platform default charset.
					String token = new String(data);
					//获取返回的access_token等参数信息
					JSONObject jsonObj2 = new JSONObject(token);
					// getString throws when a key is absent, and the catch turns that into
					// "error---"; if only refresh_token or expires_in is missing, accessToken has
					// already been overwritten.
					String resultcode = jsonObj2.getString("resultcode");
					activity.accessToken = jsonObj2.getString("access_token");
					String refresh_token = jsonObj2.getString("refresh_token");
					String expires_in = jsonObj2.getString("expires_in");

					retval = "";
				} catch(Exception e) {
					e.printStackTrace();
					retval = "error---";
				}
			} else {
				// A non-200 status becomes its decimal text, e.g. 401 gives "401", which is not
				// empty and so counts as failure.
				retval = conn.getResponseCode()+"";
			}
					
		}catch(MalformedURLException e){
			retval = "error---";
			e.printStackTrace();
		}catch(ProtocolException e){
			retval = "error---";
			e.printStackTrace();
		}catch(IOException e){
			retval = "error---";
			e.printStackTrace();
		}
			
		return retval;
	}
	protected void onAuthResult(String result) {
		activity.progressDialog.cancel();
		// Success means exactly the empty string; both "error---" and a status code such as "500"
		// take the failure branch.
		if ("".equals(result)) {
			new SubmitMeetingTask(activity).execute();
		} else {  
			MessageDialog.create2(activity.currentActivity)
			.setTitle("提示")
			.setMessage("用户监权失败!")
			.show();
			return;
		}
	}
	
	
}
