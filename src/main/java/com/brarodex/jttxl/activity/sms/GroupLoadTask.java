/*
 * Recounts the cards of every group in groupList on a background thread, querying CrmCardCache
 * once per group. It then posts message 8 so the filtered group list is redrawn with the new
 * counts.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.ArrayList;
import java.util.HashMap;

class GroupLoadTask extends AsyncTask<String, Integer, String> {
	final SelectDivideGroupCardActivity activity;

	GroupLoadTask(SelectDivideGroupCardActivity activity) {
		this.activity = activity;
	}

	private String loadGroups(String... param) {
		// With no groups nothing is counted, but message 8 is still posted on completion.
		if (activity.groupList == null || activity.groupList.size() <= 0) {
			return "";
		}
		ArrayList<HashMap<String, String>> result;
		// 统计每个分组的名片数
		for (GroupItem2 gi : activity.groupList) {
			if ("".equals(gi.id)) {
				// The empty-id entry counts all cards rather than one group.
				result = CrmCardCache.loadCrmCards(activity.context);
			} else {
				result = CrmCardCache.loadCardsOfGroup(activity.context, gi.id);
			}// end if
			if (result.size() > 0) {
				// Only the all-cards entry sets checkedCards, which is used as its count.
				if ("".equals(gi.id)) {
					activity.checkedCards = result;
				}
				// Counts are stored as strings, so 12 cards give "12". When the all entry finds no
				// cards, checkedCards keeps its earlier list.
				gi.count = String.valueOf(result.size());
			} else {
				gi.count = "0";
			}// end if
		}// end for
		return "";
	}

	protected void onGroupsLoaded(String result) {
		activity.handler.sendEmptyMessage(8);
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}// end onProgressUpdate

	@Override
	protected String doInBackground(String... params) {
		return loadGroups(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		onGroupsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}// end onPreExecute
}
