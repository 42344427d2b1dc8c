/*
 * Pulls an updated scan-card list through RemoteDataUpdate.updateScanCardList, then handles the
 * string result on the UI thread. The progress bar is hidden first. The "___errorCode:99" sentinel
 * opens the account-disabled dialog, and other non-empty text opens a prompt. An empty string
 * posts handler messages 2, 10 and 9 and refreshes the grid adapter.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

/**
 * 拉取客户名片
 */
public class ScanCardRefreshTask extends AsyncTask<HashMap<String, String>, Void, String>{

	final ScanCardMainActivity activity;
	
	public ScanCardRefreshTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}

	protected String refreshCards(HashMap<String, String>... params) {
		// The parameters are ignored; the request needs only the activity's context.
		return RemoteDataUpdate.getInstance().updateScanCardList(activity.context);
	}
	
	protected void handleRefreshResult(String result) {
		activity.progressBar.setVisibility(View.GONE);
		try {
			if("___errorCode:99".equals(result)){
				LocalDataInitializer.showAccountDisabledDialog(activity.baseActivity);
				return;
			} else if(result.length() > 0){
				MessageDialog.create2(activity.baseActivity)
					.setTitle("提示").setMessage(result).setPositiveButton("确定",null).show();
			} else {
				// The order 2, 10, 9 matches the success path of ScanCardCopyTask2.
				activity.handler.sendEmptyMessage(2);
		        activity.handler.sendEmptyMessage(10);
				activity.handler.sendEmptyMessage(9);
				activity.gridAdapter.notifyDataSetChanged();
			}
		} catch(Exception e) {
			Log.e("ScanCardMainActivity", "UpdateScanCardDataTask", e);			
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		return refreshCards(params);
	}

	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleRefreshResult(result);
	}

	@Override
	protected void onPreExecute() {
		if(activity.progressBar.getVisibility() == View.GONE) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}
}
