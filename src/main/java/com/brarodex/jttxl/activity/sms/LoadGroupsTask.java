/*
 * Builds the group tree on a background thread and then asks the handler to redraw it. loadGroups
 * fetches top-level groups through loadChildGroups("", null) and puts a "全部" entry with key "" and
 * a member count at index 0. onPostExecute sends message 8 to activity.handler, which flattens the
 * tree and refreshes the group adapter.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.EntCardCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 加载组列表异步任务
 */
public class LoadGroupsTask extends AsyncTask {
	final SelectByGroupTxlActivity activity;

	public LoadGroupsTask(SelectByGroupTxlActivity activity) {
		this.activity = activity;
	}

	protected String loadGroups(String[] networkType) {
		this.activity.groupTree = this.activity.loadChildGroups("", null);
		// A null tree gets no "全部" entry, but message 8 is still sent.
		if (this.activity.groupTree != null) {
			GroupItem allGroup = new GroupItem(this.activity);
			allGroup.groupKey = "";
			allGroup.label = "全部";

			if ("VISIT".equals(this.activity.groupOp)) {
				ArrayList entUserContacts = new ArrayList();
				Iterator iterator = this.activity.filteredContacts
						.iterator();
				while (iterator.hasNext()) {
					HashMap contact = (HashMap) iterator.next();

					String mobile = contact.get("mobile").toString();
					Object entUser = EntCardCache.findEntUserByMobile(
							this.activity.context, mobile);
					if (entUser != null)
						entUserContacts.add(contact);
				}
			}

			// LoadContactsTask (message 1, queued before this task) has just put the whole list
			// for this mode in filteredContacts, whichever list the adapter still shows.
			// Without an adapter, all cards are counted.
			if (this.activity.contactAdapter != null) {
				// The count is stored as text: 25 contacts give "25", and a null list gives "0".
				allGroup.count = (this.activity.filteredContacts != null
						? this.activity.filteredContacts.size() : 0) + "";
			} else {
				ArrayList entCards = EntCardCache
						.loadEntCards(this.activity.context);
				if (entCards != null)
					allGroup.count = (""
							+ entCards.size() + "");
				else {
					allGroup.count = "0";
				}
			}
			this.activity.groupTree.add(0, allGroup);
		}

		return "";
	}

	protected void onGroupsLoaded(String networkType) {
		// Message 8 is sent on every completion, so the group view is rebuilt from whatever
		// groupTree now holds.
		this.activity.handler.sendEmptyMessage(8);

		super.onPostExecute(networkType);
	}

	protected void updateProgress(Integer[] progress) {
		super.onProgressUpdate(progress);
	}

	protected Object doInBackground(Object[] params) {
		return loadGroups((String[]) params);
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	protected void onPostExecute(Object networkType) {
		onGroupsLoaded((String) networkType);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgressUpdate(Object[] progress) {
		updateProgress((Integer[]) progress);
	}
}
