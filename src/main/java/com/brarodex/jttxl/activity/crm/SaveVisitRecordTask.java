/*
 * Submits a visit record in the background under a non-cancelable progress dialog. The first
 * parameter is the record's field map. The reply ___errorCode:99 opens the account-disabled
 * dialog, an empty or null reply shows a success dialog whose button finishes the activity, and
 * any other text is shown in a dialog that only closes.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

class SaveVisitRecordTask extends AsyncTask {

	final CrmCreateVisitRecordActivity activity;

	SaveVisitRecordTask(CrmCreateVisitRecordActivity activity) {
		this.activity = activity;
	}

	protected String saveVisitRecord(HashMap<String, String>... params) {
		return RemoteDataUpdate.getInstance().saveVisitRecord(activity.context,
				params[0]);
	}

	protected void showSaveVisitResult(String result) {
		activity.progressDialog.cancel();
		if ("___errorCode:99".equals(result)) {
			LocalDataInitializer.showAccountDisabledDialog(activity);
		} else {
			if (result != null && result.length() > 0) {
				new AlertDialog.Builder(activity).setTitle("提示")
						.setMessage(result)
						.setPositiveButton("确定", new ConfirmDismissListener(this))
						.show();
			} else {
				new AlertDialog.Builder(activity).setTitle("提示")
						.setMessage("添加成功！")
						.setPositiveButton("确定", new ConfirmFinishListener(this))
						.show();
			}
			// The submit button becomes clickable again here and in onCancelled, but not after the
			// account-disabled reply.
			activity.submitButton.setClickable(true);
			super.onPostExecute(result);
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveVisitRecord((HashMap<String, String>[]) params);
	}

	@Override
	protected void onCancelled() {
		activity.submitButton.setClickable(true);
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		showSaveVisitResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is stored on the activity so that both the result path and the cancel path
		// can cancel it.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("正在提交，请稍后...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		super.onPreExecute();
	}

}
