/*
 * Loads the activity's call records off the UI thread, showing the loading bar before the load and
 * hiding it after the load or on cancel. Together with DialHandler message 2, it treats
 * activity.initialLoadFlag as a counter: 0 means idle, 1 means a load is running, and above 1
 * means more requests came in meanwhile.
 */
package com.brarodex.jttxl.activity.dial;

import android.os.AsyncTask;
import android.view.View;

final class CallLogLoadTask extends AsyncTask<String, Integer, String> {

	final DialActivity activity;
	
	CallLogLoadTask(DialActivity activity) {
		this.activity = activity;
	}
	
	protected String loadInBackground(String... params) {
		
		activity.loadCallRecords();
		return "";
	}

	protected void onLoadProgress(Integer... progress) {
	}

	protected void onLoadFinished(String result) {
		
		try {
			activity.loadingBar.setVisibility(View.GONE);
			// Requests that arrived while loading trigger one more load
			if (activity.initialLoadFlag > 1) {
				// The flag is reset to 0 before message 2 is sent, so the handler starts a fresh
				// load instead of counting again. For example, a flag of 3 at finish gives exactly
				// one more load.
				activity.initialLoadFlag = 0;
				activity.handler.sendEmptyMessage(2);
			} else {
				activity.initialLoadFlag = 0;
			}
			super.onPostExecute(result);
		}
		catch (Exception e) {
			//Do Nothing
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		return loadInBackground(params);
	}
	
	@Override
	protected void onCancelled() {
		activity.loadingBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		onLoadFinished(result);
	}

	@Override
	protected void onPreExecute() {
		try {
			activity.loadingBar.setVisibility(View.VISIBLE);
		}
		catch (Exception e) {
			//Do Nothing
		}
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		onLoadProgress(progress);
	}
}
