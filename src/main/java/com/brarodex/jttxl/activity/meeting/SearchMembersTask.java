/*
 * The search runs in three steps. onPreExecute reads the search box on the UI thread,
 * filterMembers scores each card of extraList in the background, and showFilteredMembers gives the
 * sorted matches and the filter to the member adapter. The letter bar is shown only when both the
 * filter and the group keyword are empty. scrollOffset merges repeated requests the way
 * pendingCount does for member loads: a count above 1 triggers one more search.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Filters extraList by the search text in the background. The results replace contactRecords.
 */
class SearchMembersTask extends AsyncTask<String, Integer, String> {
	final ShowMeetGroupLinkActivity activity;
	/**
	 * filterMembers fills this list; an AsyncTask instance can execute only once, so each search
	 * starts with an empty list.
	 */
	ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

	/** The search text, read on the UI thread before the search starts. */
	private String searchText;

	@Override
	protected String doInBackground(String... params) {
		String result = filterMembers(params);
		return result;
	}

	protected String filterMembers(String[] params) {

		String filter = CommonUtils.trimOrEmpty(searchText).toLowerCase();
		// An empty filter returns extraList itself rather than a copy, so contactRecords then
		// shares that list and its rows carry no weight.
		if (filter.length() == 0) {
			results = activity.extraList;
			return filter;
		} else {
			HashMap<String, String> curPerson;
			int pos;
			int weight;
			String js = "";
			// weight: 0+ name, 100+ pinyin initials, 200+ full pinyin, 300+ numbers
			for (Iterator<HashMap<String, String>> iter = activity.extraList
					.iterator(); iter.hasNext();) {
				curPerson = new HashMap<String, String>(iter.next());
				pos = CommonUtils
						.trimOrEmpty(curPerson.get("card_name"))
						.toLowerCase().indexOf(filter);
				// Fields are tried in order and the first hit wins: name, then py_j, then py_q,
				// then numbers. A name match at index 2 weighs 2, and a py_j match at index 0
				// weighs 100.
				if (pos > -1) {
					weight = pos;
					// The weight is stored into a copy of the person map, which MemberListAdapter
					// reads when binding.
					curPerson.put("weight", String.valueOf(weight));
					results.add(curPerson);
				} else {
					pos = CommonUtils
							.trimOrEmpty(curPerson.get("py_j"))
							.toLowerCase().indexOf(filter);
					if (pos > -1) {
						weight = pos + 100;
						curPerson.put("weight", String.valueOf(weight));
						results.add(curPerson);
					} else {
						pos = CommonUtils
								.trimOrEmpty(curPerson.get("py_q"))
								.toLowerCase().indexOf(filter);
						if (pos > -1) {
							weight = pos + 200;
							curPerson.put("weight", String.valueOf(weight));
							results.add(curPerson);
						} else {
							// With is_show "1" only short_code is searched, so the mobile is left
							// out. Otherwise mobile, three spaces and short_code are joined, so
							// digits can match either part.
							if ("1".equals(curPerson.get("is_show"))) {
								js = CommonUtils.trimOrEmpty(curPerson
										.get("short_code"));
							} else {
								js = (new StringBuilder(
										String.valueOf(CommonUtils
												.trimOrEmpty(curPerson
														.get("mobile")))))
												.append("   ")
												.append(CommonUtils
														.trimOrEmpty(curPerson
																.get("short_code")))
														.toString();
							}
							pos = js.toLowerCase().indexOf(filter);
							if (pos > -1) {
								// Mobile "13800" with filter "800" matches at index 2, which gives
								// weight 302.
								weight = pos + 300;
								curPerson.put("weight", String.valueOf(weight));
								results.add(curPerson);
							}
						}
					}
				}
			}
			if (results.size() > 0) {
				// Matches are ordered by WeightComparator over the weight values stored above.
				Collections.sort(results, new WeightComparator());
			}
		}

		return filter;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The text is read here on the UI thread because doInBackground must not touch views.
		searchText = activity.searchEdit.getText().toString();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		publishFilterProgress(values);
	}

	protected void publishFilterProgress(Integer[] values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		showFilteredMembers(result);
	}

	protected void showFilteredMembers(String filter) {
		// The filter is the trimmed, lowercased text that filterMembers returned.
		activity.groupAdapter.setFilter(filter);
		activity.contactRecords = results;
		activity.groupAdapter.notifyDataSetChanged();
		if ("".equals(filter) && "".equals(activity.keyword)) {
			activity.isShowLetter = true;
			activity.letterFrame.setVisibility(View.VISIBLE);
		} else {
			activity.isShowLetter = false;
			activity.letterFrame.setVisibility(View.GONE);
		}
		// A count above 1 means searches were requested while this one ran. It drops to 1 and one
		// new search starts, which reads the search box again in onPreExecute rather than using
		// its "" argument.
		if (activity.scrollOffset > 1) {
			activity.scrollOffset = 1;
			(new SearchMembersTask(activity)).execute(new String[] { "" });
		} else {
			activity.scrollOffset = 0;
		}
		// The hint shows the group title and the new adapter count; with no group selected, the
		// hint stays as it was.
		if (activity.selectedGroup != null) {
			activity.searchEdit.setHint((new StringBuilder(String
					.valueOf(activity.selectedGroup.title))).append(" - ")
					.append(activity.groupAdapter.getCount()).append(" 个成员")
					.toString());
		}
		super.onPostExecute(filter);
	}

	@Override
	protected void onCancelled() {
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	SearchMembersTask(ShowMeetGroupLinkActivity showgrouplink) {
		activity = showgrouplink;
	}
  

}
