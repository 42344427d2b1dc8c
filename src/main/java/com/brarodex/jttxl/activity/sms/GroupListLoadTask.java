/*
 * Rebuilds the group list in the background from the activity's loadGroups and puts an all-cards
 * entry with an empty id at the front. Then, on the UI thread, it posts message 7 to recount every
 * group and message 8 to refilter and redraw.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupListLoadTask extends AsyncTask<String, Integer, String> {

	final SelectDivideGroupCardActivity activity;

	public GroupListLoadTask(SelectDivideGroupCardActivity activity) {
		super();
		this.activity = activity;
	}

	private String loadGroupList(String... param) {
		activity.groupList = activity.loadGroups("", null);
		if (activity.groupList == null) {
			activity.groupList = new ArrayList<GroupItem2>();
		}// end if
		ArrayList<GroupItem2> tempList = new ArrayList<GroupItem2>();
		GroupItem2 gi = new GroupItem2(activity);
		gi.id = "";
		gi.name = "全部";
		ArrayList<HashMap<String, String>> result = activity.checkedCards;
		if (null != result) {
			// The all entry's count starts from checkedCards as left by the last GroupLoadTask, or
			// 0 if there is none.
			gi.count = result.size() + "";
		} else {
			gi.count = "0";
		}
		activity.groupList.add(0, gi);
		return "";
	}

	protected void onGroupListLoaded(String result) {
		// Message 8 is handled before the recount finishes, so the list first shows the old
		// counts; GroupLoadTask posts 8 again when done.
		activity.handler.sendEmptyMessage(7);
		activity.handler.sendEmptyMessage(8);
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadGroupList(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		onGroupListLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}// end onPreExecute
}
