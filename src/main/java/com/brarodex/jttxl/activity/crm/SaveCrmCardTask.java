/*
 * Adds a new card on the server in the background while a non-cancelable progress dialog is shown.
 * The first parameter is the card's field map, sent with operation code A. The reply string
 * decides the outcome: ___errorCode:99 opens the account-disabled dialog, an empty or null reply
 * shows a success dialog whose button finishes the activity, and any other text is shown in a
 * dialog that only closes.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

class SaveCrmCardTask extends AsyncTask {

	final CreateCrmCardActivity activity;

	SaveCrmCardTask(CreateCrmCardActivity activity) {
		this.activity = activity;
	}

	protected String saveCard(HashMap<String, String>... params) {
		HashMap<String, String> cardItem = params[0];
		Log.e("name", cardItem.get("crm_card_chn_name"));
		Log.e("company", cardItem.get("crm_card_company"));
		return RemoteDataUpdate.getInstance().operateCrmCard(activity,
				params[0], "A");
	}

	protected void showSaveResult(String result) {
		activity.progressDialog.cancel();
		if ("___errorCode:99".equals(result)) {
			LocalDataInitializer.showAccountDisabledDialog(activity);
		} else {
			if (result != null && result.length() > 0) {
				new AlertDialog.Builder(activity)
						.setTitle("提示")
						.setMessage(result)
						.setPositiveButton("确定", new OkDismissListener(this)).show();
			} else {
				new AlertDialog.Builder(activity)
						.setTitle("提示")
						.setMessage("添加成功！")
						.setPositiveButton("确定",
								new FinishOnDismissListener(this)).show();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveCard((HashMap<String, String>[]) params);
	}

	@Override
	protected void onCancelled() {
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		showSaveResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// A new dialog is created for each run and stored on the activity, where showSaveResult
		// and onCancelled cancel it.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("正在提交，请稍后...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		super.onPreExecute();
	}

}
