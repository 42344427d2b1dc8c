/*
 * Loads the user's sign-in summary in the background and fills the sign-in screen's counters with
 * it. doInBackground fetches a message and JSON pair and parses the list into activity.recordList.
 * onPostExecute reads the first record or, if there is none, shows zeros. The returned text is the
 * error: empty for success, a special code for a disabled account, -1 for a silent failure, and
 * anything else is shown as a toast.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;

class SignInInfoTask3 extends AsyncTask<String, Void, String> {
	final SignInMainActivity activity;

	SignInInfoTask3(final SignInMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(final String... params) {
		String errMsg = "";
		// Index 0 holds the error text, empty on success; index 1 holds the JSON body.
		final String[] msgAndJson = RemoteDataUpdate.getInstance().getSignInMessage(this.activity.context);
		if ("".equals(msgAndJson[0])) {
			// recordList is written on the background thread and read in onPostExecute, which runs
			// only after doInBackground returns.
			activity.recordList = RemoteDataUpdate.getInstance().parseSigninList(msgAndJson[1]);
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
				// Returning here skips super.onPostExecute, whose AsyncTask implementation does
				// nothing.
				return;
			} else if (errMsg.length() > 0) {
				// The -1 code is an error that gets no toast.
				if (!"-1".equals(errMsg)) {
					Toast.makeText(this.activity.context, errMsg, Toast.LENGTH_SHORT).show();
				}
			} else {
				if (this.activity.recordList.size() > 0) {
					activity.summaryMap = this.activity.recordList.get(0);
					String value = CommonUtils.trimOrEmpty(this.activity.summaryMap.get("total_score"));
					// Empty text counts as 0; non-numeric text throws NumberFormatException, which
					// the catch below logs, leaving the later views unchanged.
					int score = (value != null && !"".equals(value)) ? Integer.parseInt(value) : 0;
					activity.dayView.setText(value);
					// Each counter pairs a raw score with that score divided by ten using integer
					// division, so a total_score of 125 shows 125 and 12.
					activity.totalDaysView.setText(score / 10 + "");
					value = CommonUtils.trimOrEmpty(this.activity.summaryMap.get("exchange_score"));
					score = (value != null && !"".equals(value)) ? Integer.parseInt(value) : 0;
					activity.continuousDaysView.setText((score / 10) + "");
					value = CommonUtils.trimOrEmpty(this.activity.summaryMap.get("signin_score"));
					score = (value != null && !"".equals(value))? Integer.parseInt(value) : 0;
					activity.pointsView.setText(value);
					activity.rankView.setText(score / 10 + "");
					activity.nameView.setText("已连续签到" + this.activity.summaryMap.get("signin_count") + "天");
				} else {
					activity.dayView.setText("0");
					activity.totalDaysView.setText("0");
					activity.continuousDaysView.setText("0");
					activity.pointsView.setText("0");
					activity.rankView.setText("0");
					activity.nameView.setText("已连续签到0天");
				}
			}
		} catch (Exception e) {
			Log.e("SignInMainActivity", "SignInInfoTask", e);
		}
		super.onPostExecute(errMsg);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
