/*
 * Fetches the CRM card list through RemoteDataUpdate.getCrmCardList in the background. On the UI
 * thread it only hides the progress bar. ScanCardCopyTask2 starts it after a successful copy.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

/**
 * 拉取客户名片列表
 */
public class ScanCardLoadTask extends AsyncTask<HashMap<String, String>, Void, String>{

	final ScanCardMainActivity activity;
	
	public ScanCardLoadTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}

	protected String loadCards(HashMap<String, String>... params) {
		// The parameters are ignored, and the returned string is never inspected by
		// handleLoadResult.
		return RemoteDataUpdate.getInstance().getCrmCardList(activity.context);
	}
	
	protected void handleLoadResult(String result) {
		activity.progressBar.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		return loadCards(params);
	}

	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleLoadResult(result);
	}

	@Override
	protected void onPreExecute() {
		// Leaving a visible bar untouched lets a chained caller's spinner stay up until this load
		// finishes.
		if(activity.progressBar.getVisibility() == View.GONE) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}
}
