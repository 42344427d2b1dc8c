/*
 * Loads visit records of link type "1" from CrmCardCache in the background into
 * fragment.filteredColleagues. On the main thread it then makes that list the adapter's data,
 * redraws it and clears the search box.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.CrmCardCache;

/**
 * 拜访记录加载任务
 */
class ColleagueVisitLoadTask extends AsyncTask<String, Integer, String>  {

	final ColleagueVisitFragment fragment;

	ColleagueVisitLoadTask(ColleagueVisitFragment fragment){
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... strings) {

		// Written on the background thread; the adapter's colleagues list is switched to it only
		// in onPostExecute.
		fragment.filteredColleagues = CrmCardCache.loadVisitsByLinkType(fragment.context, "1");

		String result = "";
		return result;
	}
	
	@Override
	protected void onCancelled() {
		// Only cancellation hides the main fragment's progress bar; onPostExecute leaves it
		// untouched.
		fragment.mainFragment.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(String result) {
		fragment.colleagues = fragment.filteredColleagues;
		fragment.adapter.notifyDataSetChanged();
		fragment.searchEdit.setText("");
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
