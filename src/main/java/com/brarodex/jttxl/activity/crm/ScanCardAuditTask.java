/*
 * Audits a list of scanned cards off the UI thread and reports the first failure in a dialog.
 * checkAudit runs in the background and returns an empty string when every card passes.
 * handleAuditResult runs on the UI thread and hides the progress bar. It shows the
 * account-disabled dialog for the "___errorCode:99" sentinel, and a prompt for any other non-empty
 * text.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 验证名片拍摄信息是否可用
 */
public class ScanCardAuditTask extends AsyncTask<ArrayList<HashMap<String, String>>, Void, String>{

	final ScanCardMainActivity activity;
	/**
	 * Holds the last list passed to checkAudit.
	 */
	ArrayList<HashMap<String, String>> cards = null;
	String scanCardId ="";
	String message = "";

	public ScanCardAuditTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each card must carry an "audit" entry. The first card that fails the audit decides the
	 * result. A null or empty list gives the failure text.
	 */
	protected String checkAudit(ArrayList<HashMap<String, String>>... params) {
		cards = params[0];
		String auditFlag = "";
		
		if(cards != null && cards.size() > 0) {
			for(HashMap<String, String> card: cards) {
				auditFlag = card.get("audit").toString();
				// Example: audit flags "1", "1", "0" clear the flag twice, and the third card
				// stops the loop with the blur message.
				if("1".equals(auditFlag)){
					auditFlag = "";
				} else {
					auditFlag = "此名片拍摄模糊，或者拍摄的不是名片。";
					break;
				}
			}
		} else {
			auditFlag = "获取扫描名片信息失败！";
		}
		return auditFlag;
	}
	
	protected void handleAuditResult(String result) {
		activity.progressBar.setVisibility(View.GONE);
		try {
			// This sentinel string takes priority over ordinary messages; the early return also
			// skips the super call.
			if("___errorCode:99".equals(result)){
				LocalDataInitializer.showAccountDisabledDialog(activity.baseActivity);
				return;
			} else if(result.length() > 0){
				MessageDialog.create2(activity.baseActivity)
				.setTitle("提示").setMessage(result).setPositiveButton("确定",null).show();
			}
		} catch(Exception e) {
			Log.e("ScanCardMainActivity", "UpdateScanCardDataTask", e);			
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(ArrayList<HashMap<String, String>>... params) {
		return checkAudit(params);
	}

	/**
	 * A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the bar must be hidden
	 * here as well.
	 */
	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleAuditResult(result);
	}

	@Override
	protected void onPreExecute() {
		// Only a GONE bar is made visible; an INVISIBLE one stays hidden.
		if(activity.progressBar.getVisibility() == View.GONE) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}
}
