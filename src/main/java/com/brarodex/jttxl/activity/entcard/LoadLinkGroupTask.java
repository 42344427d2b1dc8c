/*
 * Fetches linked units through RemoteDataUpdate.getOtherEnt on a background thread and, back on
 * the UI thread, reloads the activity's cards when the returned string is empty. "___errorCode:99"
 * opens the account-disabled dialog and any other text is shown in an alert; no progress UI is
 * shown.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class LoadLinkGroupTask extends AsyncTask {

	final GroupLinkSelectDialogActivity activity;

	LoadLinkGroupTask(GroupLinkSelectDialogActivity activity) {
		this.activity = activity;
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * The passed arguments are not read; the request depends only on the activity.
	 */
	protected String loadLinkGroups(String[] datas) {
		return RemoteDataUpdate.getInstance().getOtherEnt(this.activity);

	}

	protected void onPostExecute(Object result) {
		showLoadResult((String) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void showLoadResult(String result) {
		try {
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabledDialog(activity);
				// Returning here skips super.onPostExecute.
				return;
			} else {
				if (result.length() > 0) {
					new AlertDialog.Builder(activity).setTitle("提示")
							.setMessage(result).setPositiveButton("确定", null)
							.show();
				} else {
					activity.loadCards();
				}
			}
		} catch (Exception e) {
			// Any exception while showing the result is logged and not rethrown.
			Log.e("GroupLinkSelectDialogActivity", "LoadLinkGroupTask", e);
		}
		super.onPostExecute(result);
	}

	protected void onProgress(Integer[] progress) {
	}

	protected Object doInBackground(Object[] params) {
		return loadLinkGroups((String[]) params);
	}

	protected void onProgressUpdate(Object[] values) {
		onProgress((Integer[]) values);
	}
}
