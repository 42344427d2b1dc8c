/*
 * Reloads the activity's contacts in the background, then reruns the contact filter with the
 * dialed number. activity.suppressFilter is true from onPreExecute until the task finishes or is
 * cancelled, which marks that a contact load is in progress.
 */
package com.brarodex.jttxl.activity.dial;

import android.os.AsyncTask;

final class SearchTask extends AsyncTask<String, Integer, String> {
	
	final DialActivity activity;
	
	SearchTask(DialActivity activity) {
		this.activity = activity;
	}
	
	protected String searchInBackground(String... params) {
		
		activity.loadContacts();
		return "";
	}

	protected void onSearchProgress(Integer... progress) {
	}

	protected void onSearchFinished(String result) {
		
		activity.suppressFilter = false;
		activity.contactAdapter.getFilter().filter(activity.dialedNumber);
		// Calls the superclass's onPostExecute directly, because this class's own onPostExecute
		// leads back here.
		super.onPostExecute(result);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return searchInBackground(params);
	}
	
	@Override
	protected void onCancelled() {
		activity.suppressFilter = false;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		onSearchFinished(result);
	}

	@Override
	protected void onPreExecute() {
		activity.suppressFilter = true;
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		onSearchProgress(progress);
	}
}
