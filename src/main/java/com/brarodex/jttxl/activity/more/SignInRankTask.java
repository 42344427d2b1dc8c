/*
 * Fetches the sign-in scoreboard in the background and parses it into a list of user maps kept in
 * found. On the UI thread it hands that list to the activity and refreshes the rank adapter.
 * Unless the account is disabled, the empty-list tip is then shown or hidden by the resulting list
 * size.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;

class SignInRankTask extends AsyncTask<String, Void, String> {
	final SignInMainActivity activity;
	/**
	 * Filled on the background thread; it stays null when the request reports an error.
	 */
	ArrayList<HashMap<String, String>> found;
	SignInRankTask(final SignInMainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	protected String doInBackground(final String... params) {
		String errMsg = "";
		final String[] msgAndJson = RemoteDataUpdate.getInstance().getScoreBoard(this.activity.context);
		if ("".equals(msgAndJson[0])) {
			found = RemoteDataUpdate.getInstance().parseUserList(msgAndJson[1]);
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
				Toast.makeText(this.activity.context, errMsg, Toast.LENGTH_SHORT).show();
			} else {
				// The list the adapter shows changes here, on the UI thread, where it is notified.
				activity.monthList = found;
				activity.signInAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.e("SignInMainActivity", "SignInTask", e);
		}
		// Runs after errors too, so a failed first load with no list still shows the tip.
		if (activity.monthList == null || activity.monthList.size() == 0) {
			activity.tipView.setVisibility(View.VISIBLE);
		} else {
			activity.tipView.setVisibility(View.GONE);
		}
		super.onPostExecute(errMsg);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
