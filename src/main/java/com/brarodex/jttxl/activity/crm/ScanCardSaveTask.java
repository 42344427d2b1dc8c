/*
 * Sends one card to RemoteDataUpdate.updateScanCard with op "D" in the background. The UI-thread
 * handler hides the progress bar and branches on the result. The "___errorCode:99" sentinel opens
 * the account-disabled dialog, and other non-empty text opens an alert. Null or empty posts
 * handler message 2 and refreshes the grid adapter.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

/**
 * 更新客户名片信息
 */
public class ScanCardSaveTask extends AsyncTask<HashMap<String, String>, Void, String>{

	final ScanCardMainActivity activity;
	
	public ScanCardSaveTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}

	protected String saveCard(HashMap<String, String> ... cards) {
		// Only the first map is sent; extra arguments are ignored.
		return RemoteDataUpdate.getInstance().updateScanCard(activity.context, cards[0], "D");
	}
	
	protected void handleSaveCardResult(String result) {
		activity.progressBar.setVisibility(View.GONE);
		
		if("___errorCode:99".equals(result)){
			LocalDataInitializer.showAccountDisabledDialog(activity);
		}else{
			// Null is accepted here and handled like success, since only non-empty text counts as
			// an error.
			if(result != null && result.length() > 0) {
				new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage(result)
					.setPositiveButton("确定", new SaveDialogDismissListener(this))
					.show();	
			}else {
				activity.handler.sendEmptyMessage(2);
				activity.gridAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected String doInBackground(HashMap<String, String> ... cards) {
		return saveCard(cards);
	}

	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleSaveCardResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The bar is shown unconditionally before the background work starts.
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
}
