/*
 * Loads recent CRM cards for the main scan-card screen and shows them in its list. onPreExecute
 * shows the progress bar if it is hidden. The background step fills the cards field from the
 * cache, passing "5". onPostExecute swaps that list into activity.resultList, notifies the
 * adapter, hides the bar and posts message 10. Cancelling only hides the bar.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadCardsTask extends AsyncTask
{
	final ScanCardMainActivity activity;

	public LoadCardsTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Written on the background thread and read in onCardsLoaded, which AsyncTask runs only after
	 * doInBackground returns.
	 */
	private ArrayList<HashMap<String, String>> cards;

	protected String loadCards(String... args){
		// Runs off the UI thread. The list is handed to the adapter on the UI thread, which is
		// told at once (message 10 refreshes it again).
		cards = CrmCardCache.loadRecentCards(activity.context,"5");
		return "";
	}

	protected void onCardsLoaded(String result)
	{
		activity.resultList = cards;
		activity.listAdapter.notifyDataSetChanged();
		activity.progressBar.setVisibility(View.GONE);
		activity.handler.sendEmptyMessage(10);
		
		super.onPostExecute(result);
	}

	protected Object doInBackground(Object... params) {
		return loadCards((String[])params);
	}

	protected void onCancelled() 
	{
		activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	protected void onPostExecute(Object result) {
		onCardsLoaded((String)result);
	}

	protected void onPreExecute() 
	{
		if(activity.progressBar.getVisibility()==View.GONE){
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}

}
