/*
 * Filters allContacts by the search box text in the background and shows the result. onPreExecute
 * captures the text, search ranks matches by weight and sorts them with WeightComparator, and
 * onSearchFinished passes the text to the adapter for highlighting and swaps filteredContacts. The
 * letter overlay appears only for an empty query in the group with key "". startIndex folds
 * repeated requests into one follow-up search.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

class SearchTask extends AsyncTask<String, Integer, String> {
	final MeetingReservationActivity activity;
	/**
	 * Each task starts with its own empty list, so results never mix across searches.
	 */
	ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

	/** The search text, read on the UI thread before the search starts. */
	private String searchText;
	
	SearchTask(MeetingReservationActivity activity) {
		this.activity = activity;
	}
	protected String search(String... params) {
		// A null text becomes empty, which returns the unfiltered list.
		String text = CommonUtils.safeString(searchText).toLowerCase();
		if (text.length() == 0) {
			// With no query the result is allContacts itself, unsorted by weight and with no
			// weight entries, so the adapter draws rows without highlights.
			results = activity.allContacts;
			return text;
		}
		// Each contact gets the weight of its first matching field: name = index, py_j = 100 +
		// index, py_q = 200 + index, number = 300 + index. For example, "li" found at index 1 of
		// py_j gives 101. The weight is written into a copy of the contact map.
		for (Iterator<HashMap<String, String>> map = activity.allContacts.iterator(); map.hasNext();) {
			HashMap<String, String> nm = new HashMap<String, String>(map.next());
			// 0 开头
			String name = CommonUtils.safeString(nm.get("card_name")).toLowerCase();
			int nameIndex = name.indexOf(text);
			if (nameIndex > -1) {
				nm.put("weight", String.valueOf(nameIndex));
				results.add(nm);
			} else {
				String pj = CommonUtils.safeString(nm.get("py_j")).toLowerCase();
				int pjIndex = pj.indexOf(text);
				if (pjIndex > -1) {
					nm.put("weight", String.valueOf(100 + pjIndex));
					results.add(nm);
				} else {
					String pq = CommonUtils.safeString(nm.get("py_q")).toLowerCase();
					int pqIndex = pq.indexOf(text);
					if (pqIndex > -1) {
						nm.put("weight", String.valueOf(200 + pqIndex));
						results.add(nm);
					} else {
						// Mobile comes first here, separated by three spaces, so a query can match
						// across the separator; the adapter finds its highlight in its own display
						// string.
						String mobileAndCode = CommonUtils.safeString(nm.get("mobile"))
								+ "   " + CommonUtils.safeString(nm.get("short_code"));
						mobileAndCode = mobileAndCode.toLowerCase();
						int mobileCodeIndex = mobileAndCode.indexOf(text);
						if (mobileCodeIndex > -1) {
							nm.put("weight",
									String.valueOf(300 + mobileCodeIndex));
							results.add(nm);
						}
					}
				}
			} 
		} 
		
		// Sorting puts lower weights first only if WeightComparator orders that way; the order
		// comes entirely from that comparator.
		if (results.size() > 0) {
			Collections.sort(results, new WeightComparator());
		}
		return text;
	}

	protected void onSearchFinished(String text) {
			activity.contactAdapter.setFilter(text);
			// The list reference is replaced rather than filled, so the adapter sees the new
			// contents on the next notifyDataSetChanged.
			activity.filteredContacts = results;
			activity.contactAdapter.notifyDataSetChanged();
		
			if ("".equals(text) && "".equals(activity.selectedGroupKey)) {
				activity.indexVisible = true;
				activity.letterOverlay.setVisibility(View.VISIBLE);
			} else {
				activity.indexVisible = false;
				activity.letterOverlay.setVisibility(View.GONE);
			}
		
			// Same coalescing as LoadMembersTask, but using startIndex.
			if (activity.startIndex > 1) {
				activity.startIndex = 1;
				// The follow-up task reads the search box again in its own onPreExecute, so it
				// searches the latest text.
				new SearchTask(activity).execute("");
			} else {
				activity.startIndex = 0;
			}
		
			if (activity.selectedGroup != null) {
				activity.searchEditText.setHint(activity.selectedGroup.name + " - " + activity.contactAdapter.getCount() + " 个成员");
			}
		super.onPostExecute(text);
	}
	protected void onSearchProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
	@Override
	protected String doInBackground(String... params) {
		return search(params);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}	
	@Override
	protected void onPostExecute(String result) {
		onSearchFinished(result); 
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The view is read here because onPreExecute runs on the UI thread and doInBackground does
		// not; each task keeps the text as it was when it started.
		searchText = activity.searchEditText.getText().toString();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onSearchProgress(values);
	}

}
