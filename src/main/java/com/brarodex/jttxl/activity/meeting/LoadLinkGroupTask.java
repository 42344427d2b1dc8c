/*
 * Fetches the linked enterprises through RemoteDataUpdate.getOtherEnt in the background, then
 * handles the returned string on the UI thread. The returned string decides what happens next: a
 * special error code opens the account-disabled dialog, and any other non-empty text is shown in
 * an alert. An empty string counts as success and calls activity.loadLinkedContacts.
 * doInBackground, onPostExecute and onProgressUpdate only delegate to the three methods above
 * them.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class LoadLinkGroupTask extends AsyncTask<String, Integer, String> {
	final SelectGroupLinkMeetDialogActivity activity;

	LoadLinkGroupTask(SelectGroupLinkMeetDialogActivity groupLinkSelectDialogActivity) {
		this.activity = groupLinkSelectDialogActivity;
	}

	protected String loadLinkGroups(String[] params) {
		return RemoteDataUpdate.getInstance()
				.getOtherEnt(activity);
	}

	protected void showLoadResult(String result) {
		try {
			// This code is checked before the length test so it is not shown as a plain message.
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabledDialog(activity);
				return;
			}

			// A null result would throw here; the catch below logs it instead of letting it
			// propagate.
			if (result.length() > 0) {
				new AlertDialog.Builder(activity).setTitle("提示").setMessage(result)
						.setPositiveButton("确定", null).show();
			} else
				activity.loadLinkedContacts();
		} catch (Exception e) {
			Log.e("GroupLinkSelectDialogActivity", "LoadLinkGroupTask", e);
		}

		// super is used so this call goes to AsyncTask's own onPostExecute and does not loop back
		// through the override below.
		super.onPostExecute(result);
	}

	protected void updateProgress(Integer[] progress) {
	}

	@Override
	protected String doInBackground(String[] params) {
		return loadLinkGroups(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		showLoadResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer[] values) {
		updateProgress(values);
	}
}
