/*
 * Filters the current group's contacts by the search box text and ranks the hits. doInBackground
 * checks display_name, py_j, py_q and number in that order and, on the first field that contains
 * the query, writes a "weight" of match offset plus 0, 100, 200 or 300 into the contact map; hits
 * are sorted with WeightComparator and become displayContacts. onPostExecute passes the query to
 * the adapter for highlighting and shows the letter index only for an empty query.
 * PersonalMeetTextWatcher and this task share searchCounter to merge keystrokes made while a
 * search runs.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class ContactSearchTask extends AsyncTask<String, Integer, String> {

	final PersonalMeetActivity activity;

	ContactSearchTask(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		final String queryStr = CommonUtils.trimOrEmpty(activity.searchEdit
				.getText().toString()).toLowerCase();
		// An empty query shows the whole group again, with no copy or sort.
		if (queryStr.length() == 0) {
			activity.displayContacts = activity.groupContacts;
		} else {
			final ArrayList<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();
			for (final HashMap<String, Object> contact : activity.groupContacts) {
				final String displayName = CommonUtils.trimOrEmpty((String) contact
						.get("display_name")).toLowerCase();

				final int pos1 = displayName.indexOf(queryStr);
				if (pos1 > -1) {
					// The weight is stored in the shared contact map, where ContactListAdapter
					// reads it to pick the pinyin highlight. A name match at index 3 gives "3", a
					// py_j match at index 0 gives "100"; the bands stay apart while offsets are
					// under 100.
					contact.put("weight", String.valueOf(pos1));
					tempList.add(contact);
					continue;
				}

				final String py = CommonUtils.trimOrEmpty((String) contact
						.get("py_j")).toLowerCase();

				final int pos2 = py.indexOf(queryStr);
				if (pos2 > -1) {
					contact.put("weight", String.valueOf(100 + pos2));
					tempList.add(contact);
					continue;
				}

				final String pyQ = CommonUtils.trimOrEmpty((String) contact
						.get("py_q")).toLowerCase();

				final int pos3 = pyQ.indexOf(queryStr);
				if (pos3 > -1) {
					contact.put("weight", String.valueOf(200 + pos3));
					tempList.add(contact);
					continue;
				}

				final String number = CommonUtils.trimOrEmpty((String) contact
						.get("number")).toLowerCase();

				final int pos4 = number.indexOf(queryStr);
				if (pos4 > -1) {
					contact.put("weight", String.valueOf(300 + pos4));
					tempList.add(contact);
					continue;
				}
			}
			if (tempList.size() > 0) {
				Collections.sort(tempList, new WeightComparator());
			}

			activity.displayContacts = tempList;
		}
		return queryStr;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		activity.refreshRunnable.cancel();
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		// Above 1 means text changed during this run, so one fresh search is started to read the
		// current text, with the counter set to 1; otherwise 0 marks search idle.
		if (activity.searchCounter > 1) {
			activity.searchCounter = 1;
			new ContactSearchTask(activity).execute("");
		} else {
			activity.searchCounter = 0;
		}
		activity.contactAdapter.setFilterText(result);
		activity.contactAdapter.notifyDataSetChanged();
		// Weight-ranked results are not in letter order, so the index is hidden while a query is
		// active.
		if ("".equals(result)) {
			activity.indexVisible = true;
			activity.indexFrame.setVisibility(View.VISIBLE);
		} else {
			activity.indexVisible = false;
			activity.indexFrame.setVisibility(View.GONE);
		}
		super.onPostExecute(result);
	}

}
