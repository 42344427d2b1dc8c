/*
 * Counts the cards in every group on a background thread by loading each group's card list from
 * CrmCardCache. It writes each count into the group's detail string. When it finishes, it posts
 * message 8 so MessageHandler refilters the groups and refreshes the group list.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.ArrayList;
import java.util.HashMap;

class GroupCountTask extends AsyncTask<String, Integer, String> {
	final SelectByCardHolderActivity activity;

	GroupCountTask(SelectByCardHolderActivity activity) {
		this.activity = activity;
	}

	protected String countGroupCards(String... params) {
		if (activity.allGroups != null && activity.allGroups.size() > 0) {
			for (CardHolderEntry one : activity.allGroups) {
				ArrayList<HashMap<String, String>> list;
				// An empty cardId stands for the all-cards entry, so it loads every card instead
				// of one group.
				if ("".equals(one.cardId)) {
					list = CrmCardCache.loadCrmCards(activity.context);
				} else {
					list = CrmCardCache.loadCardsOfGroup(activity.context, one.cardId);
				}
				// Each non-empty list overwrites selectedRecords, so after the loop it holds the
				// cards of the last non-empty group in allGroups order; LoadGroupsTask reads it
				// for the all-cards count.
				if (list.size() > 0) {
					activity.selectedRecords = list;
					one.detail = String.valueOf(list.size());
					continue;
				} else {
					one.detail = "0";
				}
			}
		}
		return "";
	}

	protected void showCounts(String results) {
		// The refresh goes through the handler, and message 8 rebuilds filteredGroups before
		// notifying the group adapter.
		activity.handler.sendEmptyMessage(8);
		super.onPostExecute(results);
	}

	protected void showProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		return countGroupCards(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String results) {
		showCounts(results);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		showProgress(values);
	}
}
