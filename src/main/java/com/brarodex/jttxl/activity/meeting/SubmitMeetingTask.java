/*
 * Sends a meeting reservation. The request URL is built from conferenceBaseUrl plus version, app
 * key and access token, and jsonBody is posted as the request body. The reply's resultcode decides
 * the outcome, with "0" meaning success. submitApplication runs in the background and returns ""
 * or a message. onApplicationSubmitted then closes the progress dialog and shows that message, or
 * on success shows a dialog whose button finishes the activity through FinishOnClickListener.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarodex.app.jttxl.widget.MessageDialog;

/**
 * Posts activity.jsonBody as JSON over HTTPS. An empty result string means success, and any
 * other text is shown to the user as the message.
 */
class SubmitMeetingTask extends AsyncTask<String, Void, String> {
	final MeetingReservationActivity activity;
	SubmitMeetingTask(MeetingReservationActivity activity) {
		this.activity = activity;
	}
	protected String submitApplication(String... params) {
		// The parameters are appended as they are, without URL encoding, so conferenceBaseUrl must already
		// end where a query parameter can follow.
		activity.conferenceRequestUrl = activity.conferenceBaseUrl + "ver=" + activity.apiVersion + "&app_key=" + activity.appKey + "&access_token=" + activity.accessToken;   
		
		URL url = null;   
        try   
        {   
            // A malformed URL returns a network-error message before any connection is tried.
            url = new URL(activity.conferenceRequestUrl);   
        }   
        catch (MalformedURLException e)   
        {   
        	e.printStackTrace();
        	return "网络错误！";
        }   
        // Only the byte length of data is used, for the Content-length header; the body itself
        // goes through the UTF-8 writer below.
        byte[] data = activity.jsonBody.getBytes();   
        InputStream inStream = null;   
        try   
        {
        	HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();  
            // The limit of five seconds applies to establishing the connection.
            conn.setConnectTimeout(5 * 1000);    
            conn.setRequestProperty("Accept-Encoding", " gzip,deflate");
            conn.setRequestMethod("POST");    
            conn.setRequestProperty("Content-length", data.length + "");   
            conn.setRequestProperty("Content-Type", "application/json");   
            conn.setRequestProperty("Charset", "UTF-8");    
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty(" User-Agent", "Apache-HttpClient/4.2.1");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            try {
                wr.write(activity.jsonBody);
                wr.flush();
            } finally {
                // Closing the writer in finally releases the request stream even when writing
                // throws.
                wr.close();
            }

            // 取得inputStream，并进行读取   
            if(conn.getResponseCode() == 200)   
            {   
                inStream = conn.getInputStream();   
                try
    			{
    				byte[] resultData = MeetingReservationActivity.readStream(inStream);
    				String rs = new String(resultData).toString();
    				
    				JSONObject smsResult = new JSONObject(rs);
    				
    				// getString throws JSONException when a key is absent. A reply lacking
    				// resultcode, conferenceId or accessNumber therefore lands in the catch below
    				// and is reported as a failure, even when resultcode is "0".
    				String statusCode = smsResult.getString("resultcode");
    				String conferenceId = smsResult.getString("conferenceId");
    				String accessNumber = smsResult.getString("accessNumber");
    				// Only resultcode "0" yields the empty string that onApplicationSubmitted
    				// treats as success.
    				return "0".equals(statusCode) ? "" : "审请失败！";
                }
                catch (Exception e)
                {
                	e.printStackTrace();
                	return "审请失败！";
                }
            }   
            else   
            {
            	// For any other HTTP status, the body must parse as JSON with a resultcode for the
            	// status message below to be returned; otherwise the exception falls to the outer
            	// catches.
            	byte[] resultData = MeetingReservationActivity.readStream(conn.getInputStream());   
				String rs = new String(resultData);
				JSONObject smsResult = new JSONObject(rs);
				
				String statusCode = smsResult.getString("resultcode");
                return "请求失败，返回码：" + conn.getResponseCode();   
            }   

        }   
        catch (IOException e)   
        {  
        	// Connection, stream and JSON errors are logged and fall through to the generic
        	// failure message at the end.
        	e.printStackTrace();
        }   
        catch (JSONException e)   
        {   
            e.printStackTrace();
        }   
        catch(Exception e) {
        	e.printStackTrace();
        }
        
    	return "审请失败！";
    }
    protected void onApplicationSubmitted(String result) {
    	activity.progressDialog.cancel();
    	// A non-empty result is error text, shown through MessageDialog on hostActivity while the
    	// activity stays open.
    	if (result.length() > 0) {
			MessageDialog.create2(activity.hostActivity)
						.setTitle("提示")
						.setMessage(result).show();
		} else {
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("会议申请成功！").setPositiveButton("确定", new FinishOnClickListener(this))
			.show();
		}
        
    }
	@Override
	protected String doInBackground(String... params) {
		return submitApplication(params);
	}
	@Override
	protected void onCancelled() {
		// On cancellation the progress dialog is closed and no result dialog appears.
		activity.progressDialog.cancel();
	}

	@Override
	protected void onPostExecute(String result) {
		
		onApplicationSubmitted(result);
	}

	@Override
	protected void onPreExecute() {
		// When the dialog is already showing, it is left as is and its current message is kept.
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.setMessage("正在审请会议，请稍候...");

			activity.progressDialog.show();
		}
	}
}
