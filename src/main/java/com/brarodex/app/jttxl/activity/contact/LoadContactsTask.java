/*
 * Loads contacts behind a progress dialog: onPreExecute shows the dialog, the background step
 * calls the activity's loadContacts and buildLetterIndex, and showLoadResult, on the UI thread,
 * refreshes the list and the letter index and then closes the dialog. An empty contact list also
 * brings up a notice whose button closes the activity.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;

/**
 * 联系人加载异步任务。
 * 
 */
class LoadContactsTask extends AsyncTask<String, Integer, String> {
	final SelectContactActivity activity;

	LoadContactsTask(SelectContactActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return loadContacts(params);
	}

	protected String loadContacts(String... params) {
		activity.loadContacts();
		activity.buildLetterIndex();
		return "";
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
		activity.progressDialog.setMessage("正在加载数据，请稍候...");
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		showLoadResult(result);
	}

	protected void showLoadResult(String result) {
		if ("___errorCode:99".equals(result)) {
			LocalDataInitializer.showAccountDisabledDialog(activity);
		} else {
			// The notice is shown before the list refresh, and the dialog is closed right after,
			// so both happen even when there are no contacts.
			if (activity.allContacts.size() == 0) {
				new AlertDialog.Builder(activity).setMessage("没有可选的联系人。")
						.setPositiveButton("确定", new LoadErrorDialogListener(
								this)).show();
			}
			activity.contactAdapter.notifyDataSetChanged();
			activity.updateLetterIndex();
			activity.progressDialog.cancel();
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		publishLoadProgress(values);
	}

	protected void publishLoadProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {
		activity.progressDialog.cancel();
		super.onCancelled();
	}
}
