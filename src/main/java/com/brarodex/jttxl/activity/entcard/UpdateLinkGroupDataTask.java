/*
 * Downloads the cards of linked units on a background thread, one
 * RemoteDataUpdate.updateOtherEntTxl call per map, and reports progress through the activity's
 * handler as text ending in stateAll/stateNone. It shares those two counters with the activity and
 * relies on an existing activity.loadingDialog. When done it cancels the dialog and resets
 * stateAll to 1. It then reloads the cards on an empty result, shows the account-disabled dialog
 * on "___errorCode:99", or shows any other text in an alert.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;

class UpdateLinkGroupDataTask extends AsyncTask<ArrayList<HashMap<String, String>>, Integer, String> {

	final GroupLinkSelectDialogActivity activity;

	UpdateLinkGroupDataTask(GroupLinkSelectDialogActivity activity) {
		this.activity = activity;
	}

	protected void onCancelled() {
		activity.loadingDialog.cancel();
		super.onCancelled();
	}

	protected String syncLinkGroups(ArrayList<HashMap<String, String>>[] datas) {
		ArrayList<HashMap<String, String>> downCardList = datas[0];
		// stateNone holds the total number of units, used as the denominator of the progress text.
		activity.stateNone = downCardList.size();
		String result = "";
		if (downCardList == null || downCardList.size() <= 0) {
			return result;
		}
		for (HashMap<String, String> carInfoMap : downCardList) {
			// The text is built before stateAll is incremented, so with stateAll at 1 and three
			// maps the messages read 1/3, 2/3 and 3/3, each sent after its download finishes.
			String progress = new StringBuilder("正在下载，请稍候...")
					.append(activity.stateAll).append("/")
					.append(activity.stateNone).toString();
			// downEntId must parse as an int. Each call overwrites result, so only the last unit's
			// outcome is returned.
			result = RemoteDataUpdate.getInstance().updateOtherEntTxl(
					activity,
					Integer.parseInt(carInfoMap.get("downEntId")));
			activity.stateAll += 1;
			// Code 1 with the text in obj is the form ProgressMessageHandler turns into the dialog
			// message; sending it hands the update to the handler's thread instead of touching the
			// dialog from this worker thread.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = progress;
			activity.handler.sendMessage(msg);
		}
		return result;
	}

	protected void onPostExecute(String result) {
		showSyncResult(result);
	}

	protected void onPreExecute() {
		try {
			// Reuses the dialog the activity already holds instead of creating one; failures here
			// are ignored.
			activity.loadingDialog.setMessage("正在下载，请稍候...");
			activity.loadingDialog.show();
		} catch (Exception e) {
		}
	}

	protected void showSyncResult(String result) {
		try {
			activity.loadingDialog.cancel();
			// Resetting the counter makes the next run count from 1.
			activity.stateAll = 1;
			if ("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabledDialog(activity);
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
			Log.e("GroupLinkSelectDialogActivity", "UpdateLinkGroupDataTask", e);
		}
		super.onPostExecute(result);
	}

	protected void onProgress(Integer[] progress) {
		super.onProgressUpdate(progress);
	}

	protected String doInBackground(ArrayList<HashMap<String, String>>... params) {
		return syncLinkGroups(params);
	}

	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}
}
