/*
 * Matches the typed digits against each row's digit-encoded initials first, then its full pinyin,
 * then its number. Each row yields at most one SearchMatch, whose sort key ranks the match kinds.
 * performFiltering runs on Filter's worker thread and records lastQuery. publishResults then sorts
 * the list, installs it in the adapter and signals the handler with message 10 for hits or 11 for
 * none.
 */
package com.brarodex.jttxl.activity.dial;

import android.widget.Filter;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class DialSearchFilter extends Filter{
	final DialListAdapter adapter;
	/**
	 * Written by performFiltering and read by publishResults, which sends it to the adapter.
	 */
	private String lastQuery = "";

	DialSearchFilter(DialListAdapter dialListAdapter) {
		adapter = dialListAdapter;
	}

	@Override
	protected Filter.FilterResults performFiltering(CharSequence constraint) {
		lastQuery = constraint == null ? "" : constraint.toString();
		Filter.FilterResults results = new Filter.FilterResults();

		ArrayList<SearchMatch> filtered = new ArrayList<SearchMatch>();
		// An empty or null query shows no rows rather than all rows.
		if (constraint == null || constraint.equals("")) {
			results.values = filtered;
			results.count = filtered.size();
			return results;
		}

		if (adapter.items == null || adapter.items.size() == 0) {
			results.values = filtered;
			results.count = filtered.size();
			return results;
		}

		for (int i = 0; i < adapter.items.size(); i++) {
			HashMap<String, String> item = adapter.items.get(i);

			String pyj = CommonUtils.toSafeString(item.get("py_j"));
			String pyq = CommonUtils.toSafeString(item.get("py_q"));

			String pyj_num = CommonUtils.toSafeString(item.get("py_j_num"));
			String pyq_num = CommonUtils.toSafeString(item.get("py_q_num"));

			// For "E" rows the searched number is mobile plus short code joined by three spaces,
			// as getView shows it for private cards.
			String number = "E".equals(item.get("flag")) ? CommonUtils.toSafeString(item.get("mobile")) + "   " + CommonUtils.toSafeString(item.get("short_code")) : CommonUtils
					.toSafeString(item.get("number"));

			// py_j_num must line up character by character with py_j, and py_q_num with py_q,
			// since the digit index cuts matchText out of the letter string. For example, query
			// "94" at index 2 of py_j_num gives py_j.substring(2, 4).
			int jian_index = pyj_num.indexOf(lastQuery);
			if (jian_index > -1) {
				SearchMatch filteredItem = new SearchMatch(adapter);
				filteredItem.item = item;
				filteredItem.matchText = pyj.substring(jian_index, jian_index + lastQuery.length());
				filteredItem.matchType = 1;
				// Initials keys are their index, full-pinyin keys 100 plus index and number keys
				// 300 plus index. An initials match therefore outranks full pinyin whenever it
				// starts before index 100.
				filteredItem.sortKey = jian_index;
				filtered.add(filteredItem);
			} else {
				int quan_index = pyq_num.indexOf(lastQuery);
				if (quan_index > -1) {
					SearchMatch filteredItem = new SearchMatch(adapter);
					filteredItem.item = item;
					filteredItem.matchText = pyq.substring(quan_index, quan_index + lastQuery.length());
					filteredItem.matchType = 2;
					filteredItem.sortKey = 100 + quan_index;

					filtered.add(filteredItem);
				} else {
					int number_index = number.indexOf(lastQuery);
					if (number_index > -1) {
						SearchMatch filteredItem = new SearchMatch(adapter);
						filteredItem.item = item;
						filteredItem.matchText = lastQuery;
						filteredItem.matchType = 3;
						filteredItem.sortKey = 300 + number_index;
						filtered.add(filteredItem);
					}
				}
			}
		}
		results.values = filtered;
		results.count = filtered.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			Filter.FilterResults results) {
		// Sorting happens here on the UI thread, just before the adapter is notified.
		adapter.filtered = (ArrayList<SearchMatch>) results.values;
		Collections.sort(adapter.filtered, new MatchComparator(adapter));
		adapter.filterText = lastQuery;
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
			adapter.handler.sendEmptyMessage(10);
		} else {
			// With no results the list is invalidated and message 11 is sent instead of 10.
			adapter.notifyDataSetInvalidated();
			adapter.handler.sendEmptyMessage(11);
		}
	}
}
