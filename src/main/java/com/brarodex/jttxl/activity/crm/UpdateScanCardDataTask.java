/*
 * Saves one scanned card through RemoteDataUpdate.updateScanCard and reports the outcome. The
 * background step records op_type in opType and decides whether the audit check applies. The
 * UI-thread handler reads opType again to pick handler messages. The "___errorCode:99" sentinel
 * opens the account-disabled dialog, and other non-empty text opens a prompt.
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
 * 更新扫码名片信息
 */
public class UpdateScanCardDataTask extends AsyncTask<HashMap<String, String>, Void, String>{

	final ScanCardMainActivity activity;

	/**
	 * Written on the background thread and read later in handleSaveResult; it stays empty when the
	 * card map is null or empty.
	 */
	String opType = "";
	
	public UpdateScanCardDataTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}

	protected String saveCardData(HashMap<String, String>... params) {
		HashMap<String, String> card = params[0];
		String auditFlag = null;
		
		if(card != null && card.size() > 0) {
			opType = CommonUtils.trimOrEmpty(card.get("op_type"));
			// Op type "A" is sent without checking the audit flag.
			if("A".equals(opType)) {
				auditFlag = RemoteDataUpdate.getInstance().updateScanCard(activity.context, card, opType);
			}else if("1".equals(card.get("audit").toString())){
					auditFlag = RemoteDataUpdate.getInstance().updateScanCard(activity.context, card, opType);
			}else{
				auditFlag = "此名片拍摄模糊，或者拍摄的不是名片。";
			}
		} else {
			auditFlag = "获取扫描名片信息失败！";
		}
		return auditFlag;
	}
	
	protected void handleSaveResult(String result) {
		activity.progressBar.setVisibility(View.GONE);
		try {
			if("___errorCode:99".equals(result)){
				LocalDataInitializer.showAccountDisabledDialog(activity.baseActivity);
				return;
			} else if(result.length() > 0){
				MessageDialog.create2(activity.baseActivity).setTitle("提示")
				.setMessage(result).setPositiveButton("确定",null).show();
			} else {
				// Op "A" adds message 5 ahead of the 2 and 10 that every successful save posts.
				if("A".equals(opType)) {
					activity.handler.sendEmptyMessage(5);
				}
				activity.handler.sendEmptyMessage(2);
		        activity.handler.sendEmptyMessage(10);
			}
		} catch(Exception e) {
			Log.e("ScanCardMainActivity", "UpdateScanCardDataTask", e);			
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		return saveCardData(params);
	}

	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleSaveResult(result);
	}

	@Override
	protected void onPreExecute() {
		if(activity.progressBar.getVisibility() == View.GONE) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}
}
