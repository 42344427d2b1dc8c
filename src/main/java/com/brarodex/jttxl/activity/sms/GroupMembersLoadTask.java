/*
 * Loads the selected group's members off the UI thread. Each group's list is cached in
 * membersByGroup and sorted by py_q. Back on the UI thread, the rows go to the adapter, the search
 * box is cleared, the member count is written into the hint and the group button, and the letter
 * index is rebuilt. Requests are coalesced through lastPosition together with MessageHandler.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class GroupMembersLoadTask extends AsyncTask<String, Integer, String> {

	final SelectByUserDefinedGroupTxlActivity activity;

	GroupMembersLoadTask(SelectByUserDefinedGroupTxlActivity _activity) {
		super();
		this.activity = _activity;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		activity.adapter.setItems(activity.members);
		// MessageHandler raises lastPosition for each request that arrives while a load runs, so a
		// value above 1 triggers one more load, and later requests keep counting from 1. For
		// example, three requests during a run leave 3, which gives one rerun.
		if (activity.lastPosition > 1) {
			activity.lastPosition = 1;
			new GroupMembersLoadTask(activity).execute("");
		} else {
			activity.lastPosition = 0;
		}
		activity.searchEditText.setText("");
		if (activity.selectedGroup != null) {
			activity.searchEditText.setHint(activity.selectedGroup.title
					+ " - " + activity.filteredMembers.size() + " 个联系人");
			activity.selectedGroup.button.setText(activity.selectedGroup.title
					+ "   (" + activity.filteredMembers.size() + ")");
		}
		activity.letterIndexVisible = true;
		activity.computeLetterIndex();
		activity.showLetterIndex();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		String groupId = "";
		// With no group chosen, nothing is loaded, but onPostExecute still runs with the current
		// members.
		if (activity.selectedGroupId == null
				|| "".equals(activity.selectedGroupId)) {
			return groupId;
		}
		if (activity.membersByGroup.containsKey(activity.selectedGroupId)) {
			activity.filteredMembers = activity.membersByGroup
					.get(activity.selectedGroupId);
		} else {
			String sql = "select group_id,user_id,display_name,number,group_user_id,py_j,py_q,source"
					+ " from tb_sms_group_members where group_id=?";
			activity.filteredMembers = activity.databaseHelper.queryList(sql,
					new String[] { activity.selectedGroupId });
			activity.membersByGroup.put(activity.selectedGroupId,
					activity.filteredMembers);
		}
		// The sort works in place on the list held in membersByGroup, so the cached list stays
		// sorted too.
		Collections.sort(activity.filteredMembers, new PinyinComparator2(
				activity));
		activity.members.clear();
		activity.members.addAll(activity.filteredMembers);
		return groupId;
	}

}
