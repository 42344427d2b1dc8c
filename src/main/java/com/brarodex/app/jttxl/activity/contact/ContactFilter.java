/*
 * Android Filter for the contact list: performFiltering runs on a worker thread, scores each entry
 * of the activity's allContacts by where the keyword appears, and publishResults, on the UI
 * thread, puts the result into shownContacts, sorts it and posts messages 8 to 11 to the
 * activity's handler. Each contact is tested against name, short pinyin, full pinyin and number in
 * that order, and only the first field that matches writes weight and match_type into the shared
 * contact map.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.widget.Filter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

class ContactFilter extends Filter {
	final ContactAdapter adapter;
	private String query = "";

	ContactFilter(ContactAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected FilterResults performFiltering(CharSequence kwd) {
		// Saved for publishResults, which decides between search mode and full-list mode from this
		// field.
		query = kwd == null ? "" : kwd.toString();
		FilterResults result = new FilterResults();
		List<HashMap<String, String>> matched = new Vector<HashMap<String, String>>();

		// An empty keyword hands back allContacts itself, so the shown list and the full list
		// become the same object.
		if (kwd == null || kwd.equals("")) {
			result.values = adapter.activity.allContacts;
			result.count = adapter.activity.allContacts.size();
			return result;
		}

		HashMap<String, String> ctt;
		String text;
		int pos;
		for (int i = 0; i < adapter.activity.allContacts.size(); i++) {
			ctt = adapter.activity.allContacts.get(i);
			if (ctt == null) {
				continue;
			}
			// 名称匹配，位置越靠前分值越高
			text = ctt.get("display_name");
			if (text != null && text.length() > 0) {
				pos = text.toLowerCase().indexOf(
						kwd.toString().toLowerCase());
				if (pos >= 0) {
					// A name match at position 0 scores 1,000,000 and each later position costs
					// 10,000; a short-pinyin match scores (100 - pos) * 100, and a full-pinyin
					// match 100 - pos.
					ctt.put("weight", String.valueOf((100 - pos) * 10000));
					ctt.put("match_type", "1");
					matched.add(ctt);
					continue;
				}
			}

			// 拼音简码
			text = ctt.get("py_j");
			if (text != null && text.length() > 0) {
				pos = text.toLowerCase().indexOf(
						kwd.toString().toLowerCase());
				if (pos >= 0) {
					ctt.put("weight", String.valueOf((100 - pos) * 100));
					ctt.put("match_type", "2");
					matched.add(ctt);
					continue;
				}
			}

			// 拼音全拼
			text = ctt.get("py_q");
			if (text != null && text.length() > 0) {
				pos = text.toLowerCase().indexOf(
						kwd.toString().toLowerCase());
				if (pos >= 0) {
					ctt.put("weight", String.valueOf((100 - pos)));
					ctt.put("match_type", "3");
					matched.add(ctt);
					continue;
				}
			}

			// 号码
			text = ctt.get("number");
			if (text != null && text.length() > 0) {
				pos = text.toLowerCase().indexOf(
						kwd.toString().toLowerCase());
				if (pos >= 0) {
					// A number match scores 30 minus the contact's index in allContacts rather
					// than the match position, so contact 5 gets 25 and contacts past index 30 go
					// negative.
					ctt.put("weight", String.valueOf((30 - i)));
					ctt.put("match_type", "4");
					matched.add(ctt);
					continue;
				}
			}
		}

		result.values = matched;
		result.count = matched.size();
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence kwd, FilterResults result) {
		adapter.activity.shownContacts = (List<HashMap<String, String>>) result.values;
		if (query != null && query.length() > 0) {
			// Message 9 hides the letter bar during a search; WeightComparator then sorts the
			// results by ascending weight.
			adapter.activity.uiHandler.sendEmptyMessage(9);
			Collections.sort(adapter.activity.shownContacts,
					new WeightComparator(adapter.activity));
		} else {
			if (result.count > 0) {
				// The letter index is rebuilt only for a non-empty full list before message 8
				// shows the bar again.
				adapter.activity.buildLetterIndex();
				adapter.activity.uiHandler.sendEmptyMessage(8);
			} else {
				adapter.activity.uiHandler.sendEmptyMessage(9);
			}
		}

		adapter.activity.keyword = query;

		if (result.count > 0) {
			adapter.notifyDataSetChanged();
			// Messages 10 and 11 both let the handler rerun the filter if more input arrived while
			// this one ran.
			adapter.activity.uiHandler.sendEmptyMessage(10);
		} else {
			adapter.notifyDataSetInvalidated();
			adapter.activity.uiHandler.sendEmptyMessage(11);
		}

	}
}
