/*
 * Builds the group tree off the UI thread and then asks the handler to show it. loadGroupTree
 * fills allGroups. A synthetic node with key "" is then placed first; its count is the size of the
 * full enterprise card list, or "0" if that list is null. Selecting that node makes
 * LoadMembersTask load every contact.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import com.brarodex.app.jttxl.common.EntCardCache;

public class  LoadAllGroupTask extends AsyncTask<String, Integer, String> {
	final MeetingReservationActivity activity;
	public LoadAllGroupTask(MeetingReservationActivity activity) {
		this.activity = activity;
	}
    protected String loadAllGroups(String... groupId) {
    	// This runs on the worker thread, so allGroups is replaced here while the UI may still
    	// show the old visibleGroups until message 8 arrives.
    	activity.allGroups = activity.loadGroupTree("",null);
		if (activity.allGroups != null) {
			ArrayList<GroupNode> rs = new ArrayList<GroupNode>();
			GroupNode fg = new GroupNode(activity);
			fg.key = "";
			fg.name = "全部";
			ArrayList<HashMap<String, String>> contacts = EntCardCache.loadEntCards(activity.context);
			if (contacts != null) {
				fg.memberCount = contacts.size() + "";
			} else {
				fg.memberCount = "0";
			}

			// Inserted at index 0 so the all-contacts entry is the first row; this is skipped when
			// loadGroupTree returns null.
			activity.allGroups.add(0, fg);
		}
    	return "";
    }
    protected void onAllGroupsLoaded(String result) {
    	// Message 8 makes the handler rebuild visibleGroups from allGroups and refresh groupAdapter.
    	activity.messageHandler.sendEmptyMessage(8);
    	super.onPostExecute(result);
    }
    protected void onAllGroupsProgress(Integer... progress) {
    	super.onProgressUpdate(progress);
    }
	@Override
	protected String doInBackground(String... params) {
		// Runs on a worker thread; the UI thread reacts only through the message posted in
		// onPostExecute.
		return loadAllGroups(params);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(String result) {
		onAllGroupsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onAllGroupsProgress(values);
	}
}
