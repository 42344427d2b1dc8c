/*
 * Deletes linked units on a background thread. onPreExecute shows a non-cancelable progress
 * dialog, doInBackground calls deleteOtherEnts once per map, and onPostExecute closes the dialog
 * and acts on the returned string. An empty string counts as success and reloads the activity's
 * cards, "___errorCode:99" shows the account-disabled dialog, and any other text is shown in an
 * alert.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;

class DeleteLinkGroupTask extends AsyncTask<ArrayList<HashMap<String, String>>, Integer, String> {

	final GroupLinkSelectDialogActivity activity;

	DeleteLinkGroupTask(GroupLinkSelectDialogActivity activity) {
		this.activity = activity;
	}

	protected void onCancelled() {
		activity.loadingDialog.cancel();
		super.onCancelled();
	}

	protected String deleteLinkGroup(ArrayList<HashMap<String, String>>[] datas) {
		ArrayList<HashMap<String, String>> delCardList = datas[0];
		String result = "";
		// A null or empty list returns "" with no remote call, and showDeleteResult then treats
		// that as success.
		if (delCardList == null || delCardList.size() <= 0) {
			return result;
		}
		// Each call overwrites result, so only the last deletion's outcome is reported. If the
		// first of two maps returns an error and the second returns "", the task reports success.
		for (HashMap<String, String> carInfoMap : delCardList) {
			result = RemoteDataUpdate.getInstance().deleteOtherEnts(
					activity, (carInfoMap.get("delEntId")
							.toString()));
		}
		return result;

	}

	protected void onPostExecute(String result) {
		showDeleteResult(result);
	}

	protected void onPreExecute() {
		try {
			// Each run assigns a new dialog to the shared loadingDialog field, which onCancelled
			// and showDeleteResult later cancel; errors while creating it are ignored.
			activity.loadingDialog = new ProgressDialog(activity);
			activity.loadingDialog.setMessage("正在删除，请稍候...");
			activity.loadingDialog.setCancelable(false);
			activity.loadingDialog.show();
		} catch (Exception e) {
		}
		super.onPreExecute();
	}

	protected void showDeleteResult(String result) {
		try {
			activity.loadingDialog.cancel();
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabledDialog(activity);
				// Returning here skips super.onPostExecute.
				return;
			} else {
				if (!(result.length() > 0)) {
					activity.loadCards();
					activity.cardsWithNumber.clear();
				} else {
					new AlertDialog.Builder(activity).setTitle("提示")
							.setMessage(result).setPositiveButton("确定", null)
							.show();
				}
			}
		} catch (Exception e) {
			Log.e("GroupLinkSelectDialogActivity", "delLinkGroupDataTask", e);
		}
		super.onPostExecute(result);
	}

	protected void onProgress(Integer[] progress) {
		super.onProgressUpdate(progress);
	}

	protected String doInBackground(ArrayList<HashMap<String, String>>... params) {
		return deleteLinkGroup(params);
	}

	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}
}
