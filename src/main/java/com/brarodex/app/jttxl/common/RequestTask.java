/*
 * Runs one RPC call to a fixed path off the UI thread and reports the outcome on the UI thread.
 * doInBackground hands the first ApiResponse argument to doRequest, which turns every failure into
 * a response carrying an "_____error" message. onPostExecute then passes that response to
 * handleResult, which picks a toast plus onSuccess or onFailure by checking for that key. A
 * progress dialog appears only if setProgressMessage was called before execute.
 */
package com.brarodex.app.jttxl.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.rpc.client.Reply;
import cn.rpc.client.RpcClient;
import cn.rpc.client.ApiResponse;
import cn.rpc.client.ApiException;

import com.brarodex.app.jttxl.common.image.Endpoints;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class RequestTask extends AsyncTask {

	private RpcClient connection = null;
	private ProgressDialog progressDialog = null;
	private Context context = null;
	private String successMessage = null;
	private String path = null;
    private ArrayList<ProgressBar> progressBars= null;
	private RequestCallback callback= null;
	private View loadingView = null;
	
	/**
	 * Builds the client from the root host; a malformed URL throws at construction, so the task
	 * cannot be created without a connection.
	 */
	public RequestTask(Context context, String path, RequestCallback callback) {
		String pageUrl = Endpoints.getRootHost();
		try {
			this.connection = new RpcClient(pageUrl);
		} catch (MalformedURLException e) {
			throw new RuntimeException("初始化连接出错");
		}
		this.context = context;
		this.callback = callback;
		this.path = path;
	}
	
	/**
	 * Reports true only when an active network exists, is connected and is in state CONNECTED; any
	 * exception from the lookup is logged and read as offline.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return false;
			} else {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("mcn", e.toString());
			return false;
		}
		return false;
	}
	
	/**
	 * Needs at least one argument, because args[0] is sent as the request. A reply with a null or
	 * empty error is cast to ApiResponse and returned. An IOException produces a message chosen by
	 * current connectivity, and an ApiException has its message prefixed.
	 */
	protected ApiResponse doRequest(ApiResponse... args) {
		ApiResponse errorResponse = new ApiResponse();
		if (connection == null) {
			errorResponse.put("_____error", (Object) "取服务器列表出错，请稍候再试");
			return errorResponse;
		} else {
			ApiResponse request = args[0];
			try {
				Reply reply = connection.call(path, request);
				if (reply.error == null || reply.error.length() == 0) {
					return (ApiResponse) reply.result;
				} else {
					errorResponse.put("_____error", (Object) reply.error);
					return errorResponse;
				}
			} catch (IOException e) {
				String errorMsg ="" ;
				if ( !isNetworkAvailable(this.context)){
					errorMsg = "当前没有可用网络连接，请检查手机设置";
				}else{
					errorMsg = "您的网络可能存在问题。";
				};
				errorResponse.put("_____error", (Object) errorMsg);
				return errorResponse;
			} catch (ApiException e) {
				errorResponse.put("_____error", (Object) ("操作失败：" + e.getMessage()));
				return errorResponse;
			}
		}
	}

	/**
	 * Creates a non-cancelable dialog once and reuses it on later calls; a null or empty message
	 * falls back to a default text. Returns this so that the call can be chained before execute.
	 */
	public RequestTask setProgressMessage(String message) {
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setCancelable(false);
		}
		if (message == null || message.length() == 0) {
			this.progressDialog.setMessage("正在提交，请稍候...");
		} else {
			this.progressDialog.setMessage(message);
		}
		return this;
	}
	
	/**
	 * Closes the dialog and restores the loading views before branching, so the UI is reset
	 * whichever callback runs.
	 */
	protected void handleResult(ApiResponse result) {
		if (this.progressDialog != null){
			this.progressDialog.cancel();
		}
		if ( loadingView != null ){
			loadingView.setVisibility(View.VISIBLE);
		}
		if (this.progressBars != null  && this.progressBars.size() > 0){
			for (ProgressBar p: this.progressBars){
				p.setVisibility(View.GONE);
			}
		}
		if (!result.has("_____error")) {
			if (this.successMessage != null) {
				Toast.makeText(this.context, this.successMessage, Toast.LENGTH_SHORT).show();
			}
			if (this.callback != null){
				this.callback.onSuccess(result);
			}
		} else {
			String errorMessage = result.getString("_____error");
			Toast.makeText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
			if (this.callback != null){
				this.callback.onFailure();
			};
		}
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		return doRequest((ApiResponse[]) args);
	}
	
	@Override
	protected void onCancelled(){
		if (this.progressDialog != null){
			this.progressDialog.cancel();
		}
		if (this.callback != null){
			this.callback.onFailure();
		};
		if ( loadingView != null ){
			loadingView.setVisibility(View.VISIBLE);
		}
		if (this.progressBars != null  && this.progressBars.size() > 0){
			for (ProgressBar p: this.progressBars){
				p.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((ApiResponse) result);
	}

	@Override
	protected void onPreExecute() {
		if (this.progressDialog != null){
			this.progressDialog.show();
		}
		if ( loadingView != null ){
			loadingView.setVisibility(View.GONE);
		}
		if (this.progressBars != null  && this.progressBars.size() > 0){
			for (ProgressBar p: this.progressBars){
				p.setVisibility(View.VISIBLE);
			}
		}
	}

}
