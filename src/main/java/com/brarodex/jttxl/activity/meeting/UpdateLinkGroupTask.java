/*
 * Asks RemoteDataUpdate, on a background thread, to update the other-enterprise contact data for
 * the activity's entId, with the loading bar shown meanwhile. The result string then decides what
 * happens. One specific error code opens the account-disabled dialog. A non-empty message is shown
 * in an alert unless needLoad is set. In every other case the activity's loadData runs.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class UpdateLinkGroupTask extends AsyncTask<String, Integer, String> {
	final ShowMeetGroupLinkActivity activity;

	@Override
	protected String doInBackground(String... params) {
		String result = fetchLinkGroup(params);
		return result;
	}

	protected String fetchLinkGroup(String[] params) {
		// entId must be a decimal integer string, or parseInt throws on the background thread.
		int entId = Integer.parseInt(activity.entId);
		String result = RemoteDataUpdate.getInstance().updateOtherEntTxl(activity, entId);
		return result;
	}

	@Override
	protected void onPreExecute() {

		try {
			activity.loadingBar.setVisibility(View.VISIBLE);

		} catch (Exception er) {
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		publishLinkGroupProgress(values);
	}

	protected void publishLinkGroupProgress(Integer[] values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {

		showLinkGroupResult(result);
	}

	protected void showLinkGroupResult(String result) {
		try {
			activity.loadingBar.setVisibility(View.GONE);
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabledDialog(activity);
				return;
			}

			// An empty result or a true needLoad both lead to loadData, so when a load is needed
			// any message text is ignored.
			if (result.length() > 0 && (!activity.needLoad)) {
				new AlertDialog.Builder(activity).setTitle("提示")
						.setMessage(result).setPositiveButton("确定", null).show();
			} else {

				activity.loadData();
			}
		} catch (Exception e) {
			// Exceptions in this block are logged, and super.onPostExecute still runs afterwards.
			Log.e("ShowGroupLinkActivity", "UpdateLinkGroupDataTask", e);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		activity.loadingBar.setVisibility(View.GONE);
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	UpdateLinkGroupTask(ShowMeetGroupLinkActivity showgrouplink) {
		activity = showgrouplink;
	}
}
