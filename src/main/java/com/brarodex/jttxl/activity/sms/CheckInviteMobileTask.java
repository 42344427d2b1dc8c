/*
 * Sends an invite request for the chosen users on a background thread and reports the outcome in a
 * dialog on the activity. onPreExecute shows the activity's shared progress dialog. doInBackground
 * calls checkInvite, which passes params[0] and params[1] to RemoteDataUpdate.inviteUser, and
 * onPostExecute passes the returned error text to showResult, which closes the dialog. checkInvite
 * fills failedMobiles and selectedCount on the background thread only when the request succeeds,
 * and showResult reads them afterwards.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

/**
 * 邀请推荐用户的异步任务
 */
class CheckInviteMobileTask extends AsyncTask<String, Integer, String> {
	/**
	 * The task is fed at least two values, the inviter name and the user ids, which are passed on
	 * to inviteUser.
	 */
	final SelectByGroupTxlActivity activity;

	// 邀请失败的手机号码
	String failedMobiles = "";
	// 选中的联系人数
	String selectedCount = "";

	CheckInviteMobileTask(
			SelectByGroupTxlActivity selectByGroupTxlActivity) {
		this.activity = selectByGroupTxlActivity;
	}

	/**
	 * The response array is read by position. Element 0 is an error message that is empty on
	 * success, and only then are elements 1 and 2 taken as the failed mobiles and the selected
	 * count. Returning "" tells showResult the request succeeded.
	 */
	protected String checkInvite(String[] params) {
		String[] mobileResponse = RemoteDataUpdate.getInstance()
				.inviteUser(activity, params[0], params[1]);
		String errorMsg = "";
		if ("".equals(mobileResponse[0])) {
			this.failedMobiles = mobileResponse[1];
			this.selectedCount = mobileResponse[2];
		} else {
			errorMsg = mobileResponse[0];
		}

		return errorMsg;
	}

	protected void showResult(String errorMsg) {
		try {
			this.activity.progressDialog.cancel();
			// The exact code "___errorCode:99" opens the account-disabled dialog and returns
			// before any other dialog is built.
			if ("___errorCode:99".equals(errorMsg)) {
				LocalDataInitializer.showAccountDisabledDialog(this.activity);
				return;
			}

			if (errorMsg.length() > 0) {
				new AlertDialog.Builder(this.activity)
						.setTitle("提示")
						.setMessage(errorMsg)
						.setPositiveButton("确定", null)
						.show();
			} else {
				String sendFailName = this.activity
						.joinCardNames(this.failedMobiles);
				String alertMsg;
				// A joined name of one character or fewer counts as no failures. For example, ""
				// gives only the "已向所选N人成功发送邀请短信!" message.
				if (sendFailName.length() > 1) {
					alertMsg = "已向所选" + this.selectedCount + "人成功发送邀请短信!"
							+ "\n用户:" + sendFailName + "。推荐失败!";

				} else {
					alertMsg = "已向所选" + this.selectedCount + "人成功发送邀请短信!";
				}

				// Pressing the success dialog's button goes through InviteResultClickListener,
				// which removes the overlay and finishes the activity.
				new AlertDialog.Builder(this.activity)
						.setTitle("提示")
						.setMessage(alertMsg)
						.setPositiveButton("确定",
								new InviteResultClickListener(this)).show();
			}
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "CheckInviteMobileTask", e);
		}

		super.onPostExecute(errorMsg);
	}

	protected String doInBackground(String... params) {
		return checkInvite(params);
	}

	/**
	 * Closes the shared progress dialog so a cancelled task does not leave it on screen.
	 */
	protected void onCancelled() {
		this.activity.progressDialog.cancel();
		super.onCancelled();
	}

	protected void onPostExecute(String errorMsg) {
		showResult(errorMsg);
	}

	protected void onPreExecute() {
		// Exceptions while showing the dialog are swallowed, so the background work still starts.
		try {
			this.activity.progressDialog.setMessage("正在推荐用户，请稍候...");
			this.activity.progressDialog.show();
		} catch (Exception e) {
		}

		super.onPreExecute();
	}
}
