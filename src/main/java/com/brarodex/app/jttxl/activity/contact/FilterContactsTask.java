/*
 * Searches the activity's allContacts in the background for the text captured from searchInput in
 * onPreExecute, then on the UI thread puts the result into shownContacts and refreshes the
 * adapter. Each contact is checked against name, short pinyin, full pinyin and number in that
 * order; the first match writes a weight into the shared contact map equal to the match position
 * plus 0, 100, 200 or 300, and the list is sorted by ascending weight so earlier fields and
 * earlier positions come first. searchCounter counts input seen during a run, and a value above 1
 * starts another task when this one finishes. An empty keyword shows allContacts and brings back
 * the letter side bar.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人搜索异步任务。
 * 
 */
class FilterContactsTask extends AsyncTask<String, Integer, String> {
	final SelectContactActivity activity;

	/** The rows found, shown once the search is done. */
	private List<HashMap<String, String>> filtered;

	/** The search text, read on the UI thread before the task runs. */
	private String searchText;

	FilterContactsTask(SelectContactActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected String doInBackground(String... params) {
		return filterContacts(params);
	}

	@SuppressWarnings("unchecked")
	protected String filterContacts(String... params) {
		// The keyword is read from searchInput in onPreExecute, not from params, and is trimmed and lower-cased.
		String kwd = CommonUtils.trimOrEmpty(
				searchText).toLowerCase();
		// A blank keyword reuses allContacts itself and returns "", which showFilterResult treats
		// as leaving search mode.
		if (kwd.length() == 0) {
			filtered = activity.allContacts;
			return kwd;
		}

		List<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
		int index = -1;
		for (HashMap<String, String> cttData : activity.allContacts) {
			index = CommonUtils.trimOrEmpty(cttData.get("display_name"))
					.toLowerCase().indexOf(kwd);
			if (index > -1) {
				// For example, keyword "li" found at position 2 of a name gives weight 2, and
				// found at position 0 of py_j gives 100.
				cttData.put("weight", String.valueOf(index));
				datas.add(cttData);
				continue;
			}

			index = CommonUtils.trimOrEmpty(cttData.get("py_j")).toLowerCase()
					.indexOf(kwd);
			if (index > -1) {
				cttData.put("weight", String.valueOf(index + 100));
				datas.add(cttData);
				continue;
			}

			index = CommonUtils.trimOrEmpty(cttData.get("py_q")).toLowerCase()
					.indexOf(kwd);
			if (index > -1) {
				cttData.put("weight", String.valueOf(index + 200));
				datas.add(cttData);
				continue;
			}

			index = CommonUtils.trimOrEmpty(cttData.get("number"))
					.toLowerCase().indexOf(kwd);
			if (index > -1) {
				cttData.put("weight", String.valueOf(index + 300));
				datas.add(cttData);
				continue;
			}
		}

		if (datas.size() > 0) {
			Collections.sort(datas, new WeightComparator(activity));
		}

		// The list reaches the adapter in showFilterResult, on the UI thread, where it is notified.
		filtered = datas;
		return kwd;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		searchText = activity.searchInput.getText().toString();
	}

	@Override
	protected void onPostExecute(String result) {
		showFilterResult(result);
	}

	protected void showFilterResult(String result) {
		activity.shownContacts = filtered;
		// The rerun starts after the current result is already in shownContacts; the new task
		// reads the input text again in its own onPreExecute, so the empty params do not clear the
		// search.
		if (activity.searchCounter > 1) {
			activity.searchCounter = 1;
			FilterContactsTask task = new FilterContactsTask(activity);
			task.execute(new String[] { "" });
		} else {
			activity.searchCounter = 0;
		}
		// The adapter gets the same lower-cased keyword this task searched for, so its
		// highlighting matches the results.
		activity.contactAdapter.setFilterText(result);
		activity.contactAdapter.notifyDataSetChanged();
		if ("".equals(result)) {
			activity.showLetters = true;
			activity.sideBarLayout.setVisibility(View.VISIBLE);
		} else {
			activity.showLetters = false;
			activity.sideBarLayout.setVisibility(View.GONE);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		publishFilterProgress(values);
	}

	protected void publishFilterProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {
		activity.progressDialog.cancel();
		super.onCancelled();
	}
}
