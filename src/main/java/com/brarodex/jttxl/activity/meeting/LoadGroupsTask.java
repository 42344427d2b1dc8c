/*
 * Reads all card-holder groups on a background thread and puts an all-cards entry, named "全部" with
 * an empty cardId, at index 0. Other code treats that empty cardId as meaning every card. When
 * done, it asks MessageHandler to start a count task and to refresh the filtered group list.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadGroupsTask extends AsyncTask<String, Integer, String> {
	final SelectByCardHolderActivity activity;

	public LoadGroupsTask(SelectByCardHolderActivity selectByCardHolderActivity) {
		this.activity = selectByCardHolderActivity;
	}

	protected String loadGroups(String... params) {
		// 读取所有分组
		activity.allGroups = activity.loadGroups("", null);
		// A null result becomes an empty list so the all-cards entry can still be inserted.
		if (activity.allGroups == null) {
			activity.allGroups = new ArrayList<CardHolderEntry>();
		}
		ArrayList<HashMap<String, String>> defaultList = new ArrayList<HashMap<String, String>>();
		CardHolderEntry allCards = new CardHolderEntry(activity);
		allCards.cardId = "";
		allCards.name = "全部";
		// The all-cards count comes from selectedRecords as last set by GroupCountTask, or "0"
		// when it is null; the count task started below rewrites it.
		defaultList = activity.selectedRecords;
		if (defaultList != null) {
			allCards.detail = "" + defaultList.size();
		} else {
			allCards.detail = "0";
		}
		activity.allGroups.add(0, allCards);
		return "";
	}

	protected void showGroups(String results) {
		// Messages run in order: 7 starts GroupCountTask, and 8 refreshes the list right away with
		// the current details; the count task posts 8 again when it finishes.
		activity.handler.sendEmptyMessage(7);
		activity.handler.sendEmptyMessage(8);
		super.onPostExecute(results);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadGroups(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String results) {
		showGroups(results);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
