/*
 * Narrows the activity's contacts to the current group and sorts them with PinyinComparator in the
 * background, then publishes the result in onPostExecute. For a specific group, only contacts
 * whose "id" is in ContactHelper.findContactIds for that group are kept; for the all group, a copy
 * of allContacts is sorted. onPostExecute sets groupContacts and displayContacts, clears the
 * search box, relabels the current group with its size and rebuilds the letter index.
 * PersonalMeetHandler and this task share refreshCounter to merge refresh requests that arrive
 * while a filter is running.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

class ContactFilterTask extends AsyncTask<String, Integer, String> {

	final PersonalMeetActivity activity;

	private ArrayList<HashMap<String, Object>> sortedContacts;

	private boolean allGroup;

	ContactFilterTask(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// An empty group id means all contacts. In that case allContacts itself takes the sorted
		// order, since both fields name one list.
		allGroup = "".equals(activity.currentGroupId);
		if (!allGroup) {
			final ArrayList<HashMap<String, Object>> tempList = new ArrayList<HashMap<String, Object>>();
			final HashSet<String> rawIds = ContactHelper.findContactIds(
					activity.context, activity.currentGroupId);
			for (final HashMap<String, Object> contact : activity.allContacts) {
				final Object contactId = contact.get("id");
				// rawIds holds strings, so a contact matches only when its "id" value is a String
				// equal to one of them.
				if (rawIds.contains(contactId)) {
					tempList.add(contact);
				}
			}
			sortedContacts = tempList;
		} else {
			// Sorting a copy leaves allContacts untouched during background work; onPostExecute
			// writes the sorted order back on the UI thread.
			sortedContacts = new ArrayList<HashMap<String, Object>>(activity.allContacts);
		}

		Collections.sort(sortedContacts, new PinyinComparator());
		return "";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		if (allGroup) {
			activity.allContacts.clear();
			activity.allContacts.addAll(sortedContacts);
			activity.groupContacts = activity.allContacts;
		} else {
			activity.groupContacts = sortedContacts;
		}
		activity.displayContacts = activity.groupContacts;
		// The handler increments refreshCounter for each request made while this task ran, so a
		// value above 1 means at least one came in. One more run is started, with the counter set
		// to 1, so it reads the latest currentGroupId; three clicks during a run leave 4 and still
		// cause just one rerun. Otherwise 0 marks the filter idle.
		if (activity.refreshCounter > 1) {
			activity.refreshCounter = 1;
			new ContactFilterTask(activity).execute("");
		} else {
			activity.refreshCounter = 0;
		}
		// 重置搜索框内容
		activity.searchEdit.setText("");
		if (activity.currentGroup != null) {
			activity.searchEdit.setHint(activity.currentGroup.title + " - "
					+ activity.groupContacts.size() + " 个联系人");
			activity.currentGroup.button.setText(activity.currentGroup.title
					+ "   (" + activity.groupContacts.size() + ")");
		}
		// The index is turned back on and rebuilt from the new groupContacts, since a search may
		// have hidden it.
		activity.indexVisible = true;
		activity.buildIndex();
		activity.updateIndexBar();

		super.onPostExecute(result);
	}

}
