/*
 * Filters the current group's members by the search text and ranks the hits by where they matched.
 * The text is read in onPreExecute, and matching runs in doInBackground against filteredMembers.
 * onPostExecute then stores the weights on the rows, sorts them, fills members and passes the
 * filter to the adapter. Runs are coalesced through loadCount, and the letter bar shows only for
 * an empty search.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

import android.view.View;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class MemberFilterTask extends AsyncTask<String, Integer, String> {

	final SelectByUserDefinedGroupTxlActivity activity;
	/** The search text, read on the UI thread before the filter starts. */
	private String searchText;
	/** The hits and their weights, put on the rows and sorted on the UI thread. */
	private ArrayList<HashMap<String, String>> found;
	/**
	 * Parallel to found: entry i is the weight of row i. It stays null on the empty-search path,
	 * which onPostExecute uses to skip ranking.
	 */
	private ArrayList<String> weights;

	MemberFilterTask(SelectByUserDefinedGroupTxlActivity _activity) {
		super();
		this.activity = _activity;
	}

	@Override
	protected void onCancelled() {
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		if (weights != null) {
			for (int i = 0; i < found.size(); i++) {
				found.get(i).put("weight", weights.get(i));
			}
			if (found.size() > 0)
				Collections.sort(found, new WeightComparator4(activity));
			activity.members.clear();
			activity.members.addAll(found);
		}
		// A count above 1 means more searches were requested while this one ran, so one more run
		// picks up the latest text.
		if (activity.loadCount > 1) {
			activity.loadCount = 1;
			new MemberFilterTask(activity).execute("");
		} else {
			activity.loadCount = 0;
		}
		activity.adapter.setFilter(result);
		activity.adapter.setItems(activity.members);
		// The letter bar matches only the unfiltered pinyin order.
		if ("".equals(result)) {
			activity.letterIndexVisible = true;
			activity.letterIndexFrame.setVisibility(View.VISIBLE);
		} else {
			activity.letterIndexVisible = false;
			activity.letterIndexFrame.setVisibility(View.GONE);
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		searchText = activity.searchEditText.getText().toString();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = CommonUtils.trimOrEmpty(searchText).toLowerCase();
		if (result.length() == 0) {
			activity.members.clear();
			activity.members.addAll(activity.filteredMembers);
			return result;
		}
		ArrayList<HashMap<String, String>> tempMembers = new ArrayList();
		weights = new ArrayList<String>();
		// Each member takes its first matching tier: a name hit scores its index as is, py_j adds
		// 100, py_q adds 200 and number adds 300. For example, "zs" missing from the name but
		// found at index 0 of py_j scores 100, which ranks after any name hit at an index below
		// 100.
		for (HashMap<String, String> member : activity.filteredMembers) {
			String name = CommonUtils
					.trimOrEmpty((String) ((HashMap) member).get("display_name"))
					.toLowerCase();
			int idx = name.indexOf(result);
			if (idx > -1) {
				int weight = idx;
				weights.add(String.valueOf(weight));
				tempMembers.add(member);
			} else {
				String pinyin = CommonUtils
						.trimOrEmpty((String) ((HashMap) member).get("py_j"))
						.toLowerCase();
				idx = pinyin.indexOf(result);
				if (idx > -1) {
					int weight = idx + 100;
					weights.add(String.valueOf(weight));
					tempMembers.add(member);
				} else {
					pinyin = CommonUtils
							.trimOrEmpty((String) ((HashMap) member).get("py_q"))
							.toLowerCase();
					idx = pinyin.indexOf(result);
					if (idx > -1) {
						int weight = idx + 200;
						weights.add(String.valueOf(weight));
						tempMembers.add(member);
					} else {
						String number = CommonUtils
								.trimOrEmpty((String) ((HashMap) member).get("number"))
								.toLowerCase();
						idx = number.indexOf(result);
						if (idx > -1) {
							int weight = 300 + idx;
							weights.add(String.valueOf(weight));
							tempMembers.add(member);
						}
					}
				}
			}
		}
		found = tempMembers;
		return result;
	}
}
