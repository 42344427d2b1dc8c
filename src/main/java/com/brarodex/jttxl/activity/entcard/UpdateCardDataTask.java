/*
 * Runs RemoteDataUpdate.updateEntTxl for the activity on a background thread, showing the progress
 * bar and hiding the back button meanwhile, and restores both when the task ends or is cancelled.
 * An empty result finishes the activity and "___errorCode:99" calls showAccountDisabled. Any other
 * text is shown in an alert whose OK button finishes the activity through
 * UpdateErrorDialogListener.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

public class UpdateCardDataTask extends AsyncTask {

	final GroupLinkSelectDialogActivity activity;

	public UpdateCardDataTask(GroupLinkSelectDialogActivity activity) {
		this.activity = activity;
	}

	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);
		super.onCancelled();
	}

	/**
	 * The arguments are not read.
	 */
	protected String updateCardData(String[] datas) {
		return RemoteDataUpdate.getInstance().updateEntTxl(activity);
	}

	protected void onPostExecute(Object result) {
		showUpdateResult((String) result);
	}

	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.GONE);
		super.onPreExecute();
	}

	protected void showUpdateResult(String result) {
		try {
			activity.progressBar.setVisibility(View.GONE);
			activity.backButton.setVisibility(View.VISIBLE);
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabled(activity);
				// Returning here skips super.onPostExecute and leaves the activity open.
				return;
			} else {
				if (!(result.length() > 0)) {
					activity.finish();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("提示")
							.setMessage(result)
							.setPositiveButton("确定",
									new UpdateErrorDialogListener(this)).show();
				}
			}
		} catch (Exception e) {
			Log.e("GroupLinkSelectDialogActivity", "UpDateCardDataTask", e);
		}
		super.onPostExecute(result);
	}

	protected void onProgress(Integer[] progress) {
		super.onProgressUpdate(progress);
	}

	protected Object doInBackground(Object[] params) {
		return updateCardData((String[]) params);
	}

	protected void onProgressUpdate(Object[] values) {
		onProgress((Integer[]) values);
	}

}
