/*
 * Deletes one CRM card through RemoteDataUpdate.operateCrmCard with op "D" in the background. On
 * the UI thread it hides the progress bar and routes the result. The "___errorCode:99" sentinel
 * opens the account-disabled dialog, and any other non-empty text opens an alert. Null or empty
 * counts as success and posts handler messages 9 then 10.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

/**
 * 删除客户名片信息
 */
public class ScanCardDeleteTask extends AsyncTask<HashMap<String, String>, Void, String> {

	final ScanCardMainActivity activity;
	
	public ScanCardDeleteTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}

	protected String deleteCard(HashMap<String, String> ... cards) {
		// Only the first card is sent; any extra arguments are ignored.
		return RemoteDataUpdate.getInstance().operateCrmCard(activity.context, cards[0], "D");
	}
	
	protected void handleDeleteResult(String result) {
		activity.progressBar.setVisibility(View.GONE);
		
		if("___errorCode:99".equals(result)){
			LocalDataInitializer.showAccountDisabledDialog(activity);
		}else{
			// Unlike the refresh and copy tasks, this check accepts null and treats it like
			// success.
			if(result != null && result.length() > 0) {
				// The activity itself serves as the dialog context, and
				// DeleteDialogDismissListener only closes the alert.
				new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage(result)
					.setPositiveButton("确定", new DeleteDialogDismissListener(this))
					.show();	
			}else {
				activity.handler.sendEmptyMessage(9);
				activity.handler.sendEmptyMessage(10);
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected String doInBackground(HashMap<String, String> ... cards) {
		return deleteCard(cards);
	}

	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleDeleteResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The bar is shown unconditionally, unlike the load-style tasks that only change a GONE
		// bar.
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
}
