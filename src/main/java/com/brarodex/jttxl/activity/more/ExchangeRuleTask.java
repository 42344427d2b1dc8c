/*
 * Fetches the exchange options from the server in the background, then on the UI thread either
 * reports the error or swaps the options into the activity's list. loadExchangeRules parses the
 * reply into found only when the error slot is empty. handleRuleResult reads found only when the
 * returned message is empty, so found is read only after a successful parse.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;

class ExchangeRuleTask extends AsyncTask<String, Integer, String> {

	final ScoreExchangeActivity activity;
	/**
	 * Parsed option rows, written in the background and handed to the activity in
	 * handleRuleResult.
	 */
	ArrayList<HashMap<String, String>> found;
	
	ExchangeRuleTask(ScoreExchangeActivity activity) {
		this.activity = activity;
	}
	
	protected String loadExchangeRules(String... params) {
		String errorMessage = "";
		String[] dataResult = RemoteDataUpdate.getInstance().getExchangeRule(activity.context);
		// 0: 错误代码；1：返回的结果
		if("".equals(dataResult[0])){
			found = RemoteDataUpdate.getInstance().parseTypeList2(dataResult[1]);
		} else {
			// 检索出现错误
			errorMessage = dataResult[0];
		}
		return errorMessage;
	}
	
	protected void handleRuleResult(String result) {
		try{
			// This code marks a disabled account; the rest of the handling is skipped once the
			// notice is shown.
			if("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabled(activity.hostActivity);
				// 要求关闭程序
				return;
			}
			// Any other non-empty message is shown as it is, in a dialog with a plain OK button.
			if(result.length() > 0) {
				new AlertDialog.Builder(activity.hostActivity)
					.setTitle("提示")
					.setMessage(result)
					.setPositiveButton("确定", null)
					.show();
			} else {
				// 初始化画面
				// The list the adapter shows changes here, on the UI thread, where it is notified.
				activity.recordData = found;
				activity.recordAdapter.notifyDataSetChanged();
			}
		} catch(Exception e){
			Log.e("EcoreExchangeActivity", "ExchangeRuleTask", e);
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadExchangeRules(params);
	}
	
	@Override
	protected void onCancelled() {
		// do nothing
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleRuleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		// do nothing
		super.onPreExecute();
	}
}
