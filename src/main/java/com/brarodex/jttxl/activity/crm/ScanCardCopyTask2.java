/*
 * Copies one scanned card through RemoteDataUpdate.moveScanCard in the background, then reacts on
 * the UI thread. An empty result counts as success: it starts ScanCardLoadTask, posts handler
 * messages 2, 10 and 9, and refreshes the grid adapter. The account-disabled sentinel and other
 * messages end the chain with a dialog.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

/**
 * 复制扫描名片的异步任务
 */
class ScanCardCopyTask2 extends AsyncTask<HashMap<String, String>, Void, String>{

	final ScanCardMainActivity activity;
	
	ScanCardCopyTask2(ScanCardMainActivity activity) {
		this.activity = activity;
	}

	protected String copyCard(HashMap<String, String>... params) {
		HashMap<String, String> card = params[0] ;
		CommonUtils.trimOrEmpty(card.get("scan_id"));
		// The card map goes to the server unchanged; the returned string is the only success or
		// error signal.
		return RemoteDataUpdate.getInstance().moveScanCard(activity.context, card, "C");
	}
	
	protected void handleCopyResult(String result) {
		try {
			if("___errorCode:99".equals(result)){
				// Hiding the bar is needed here, because the early return skips the later
				// branches.
				activity.progressBar.setVisibility(View.GONE);
				LocalDataInitializer.showAccountDisabledDialog(activity.baseActivity);
				return;
			} else if(result.length() > 0){
				MessageDialog.create2(activity.baseActivity)
				.setTitle("提示").setMessage(result).setPositiveButton("确定",null).show();
				activity.progressBar.setVisibility(View.GONE);
			}else {
				// 复制成功后重新拉取名片并刷新界面
		    	new ScanCardLoadTask(activity).execute();
		        // execute only schedules the load, so these messages and the adapter refresh run
		        // before the new list arrives.
		        activity.handler.sendEmptyMessage(2);
		        activity.handler.sendEmptyMessage(10);
				activity.handler.sendEmptyMessage(9);
				activity.gridAdapter.notifyDataSetChanged();
			}
		} catch(Exception e){
			// A null result fails on length() and lands here, which also hides the bar.
			Log.e("ScanCardMainActivity", "ScanCardCopyToTask", e);
			activity.progressBar.setVisibility(View.GONE);
		} 
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		return copyCard(params);
	}

	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleCopyResult(result);
	}

	@Override
	protected void onPreExecute() {
		if(activity.progressBar.getVisibility() == View.GONE) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}
}
