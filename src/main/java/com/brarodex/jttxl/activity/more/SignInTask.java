/*
 * Posts a sign-in for the user in the background and stores the returned sign-in list in
 * activity.recordList. On success it sends codes 1 and 2 to the activity's handler and marks the
 * button as checked. An error text is shown in a message dialog, and the account-disabled code
 * shows that notice instead.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

class SignInTask extends AsyncTask<String, Void, String> {
	final SignInMainActivity activity;

	SignInTask(final SignInMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(final String... params) {
		String errMsg = "";
		final String[] msgAndJson = RemoteDataUpdate.getInstance().signIn(this.activity.context);
		if ("".equals(msgAndJson[0])) {
			this.activity.recordList = RemoteDataUpdate.getInstance().parseSigninList(msgAndJson[1]);
		} else {
			errMsg = msgAndJson[0];
		}
		return errMsg;
	}
	
	@Override
	protected void onCancelled(){
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(final String errMsg) {
		try {
			if ("___errorCode:99".equals(errMsg)) {
				LocalDataInitializer.showAccountDisabled(activity.baseActivity);
				return;
			} else if (errMsg.length() > 0) {
				MessageDialog.create2(this.activity.baseActivity).setTitle("提示").setMessage(errMsg).show();
			} else {
				// sendEmptyMessage only queues the codes, so their handling runs after this method
				// returns, code 1 before code 2.
				activity.signInHandler.sendEmptyMessage(1);
				activity.signInHandler.sendEmptyMessage(2);
				activity.avatarView.setBackgroundResource(R.drawable.signin_checked);
			}
		} catch (Exception e) {
			Log.e("SignInMainActivity", "SignInTask", e);
		}
		super.onPostExecute(errMsg);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
