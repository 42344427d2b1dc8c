/*
 * Asks the server for the user's sign-in status and sets the sign-in button's background to
 * checked or unchecked to match.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class SignInStatusTask extends AsyncTask<String, Void, String> {
	final SignInMainActivity activity;
	SignInStatusTask(final SignInMainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	protected String doInBackground(final String... params) {
		// The raw result is empty when not yet signed in, the already-signed-in text when signed
		// in, and any other text is an error.
		final String errMsg = RemoteDataUpdate.getInstance().checkSignIn(this.activity.context);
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
				// The already-signed-in reply arrives as non-empty text, so it must be matched
				// before the toast branch; returning skips super.onPostExecute, which does nothing
				// in AsyncTask.
				if ("已签到".equals(errMsg)) {
					activity.avatarView.setBackgroundResource(R.drawable.signin_checked);
					return;
				} else {
					Toast.makeText(this.activity.context, errMsg, Toast.LENGTH_SHORT).show();
				}
			} else {
				
				activity.avatarView.setBackgroundResource(R.drawable.signin_unchecked);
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
