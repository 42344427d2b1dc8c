/*
 * Loads invite counts in the background and shows them on InviteResultActivity. The activity's
 * loadingDialog is shown in onPreExecute and cancelled after the result arrives or on cancel.
 * fetchInviteData calls RemoteDataUpdate.queryInvite. An empty first element means success, and
 * elements 1 to 5 are joined with commas; otherwise element 0 is passed on as the message.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class InviteResultTask extends AsyncTask<Object, Integer, String> {

	final InviteResultActivity activity;

	InviteResultTask(InviteResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params) {

		// The cast works when the caller passes a String[], as InviteResultHandler does, because
		// that array itself becomes params.
		return fetchInviteData((String[]) params);
	}

	@Override
	protected void onCancelled() {
		activity.loadingDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);

	}

	protected String fetchInviteData(String... params) {
		String[] resultInfo = RemoteDataUpdate.getInstance().queryInvite(activity);
		// For example, {"", "3", "1", "0", "2", "5"} gives "3,1,0,2,5,", with a trailing comma.
		return "".equals(resultInfo[0]) ? new StringBuilder(String.valueOf(resultInfo[1])).append(",")
				.append(resultInfo[2]).append(",").append(resultInfo[3])
				.append(",").append(resultInfo[4]).append(",")
				.append(resultInfo[5]).append(",").toString()
				: resultInfo[0];
	}

	protected void showResult(String result) {
		activity.loadingDialog.cancel();
		// A joined count string splits into several parts and goes to showCounts. A message with
		// no comma gives one part and is shown in a dialog instead.
		String[] count = result.split(",");
		if ("___errorCode:99".equals(result)) {
			LocalDataInitializer.showAccountDisabled(activity);
		} else {
			if (count.length > 1) {
				activity.showCounts(result);
			} else {
				new AlertDialog.Builder(activity)
						.setTitle("标题").setMessage(result)
						.setPositiveButton("确定", new InviteResultDialogListener(this)).show();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
		super.onPreExecute();
	}
}
