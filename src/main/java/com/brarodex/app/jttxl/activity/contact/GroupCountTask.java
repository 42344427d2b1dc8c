/*
 * Counts the members of every loaded group off the UI thread by querying
 * ContactHelper.searchContacts with each group id, and stores the size as that group's count text.
 * It then posts message 8 so ContactHandler2 re-filters and redraws the group list with the new
 * numbers. GroupLoadTask triggers it through message 11.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.ContactHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人分组统计数量异步任务
 */
class GroupCountTask extends AsyncTask<String, Integer, String> {

	final PersonalTxlFragment fragment;
	
	/**
	 * 构造方法
	 */
	GroupCountTask(PersonalTxlFragment contactLoadTask) {
		super();
		this.fragment = contactLoadTask;
	}
	
	@Override
	protected void onPreExecute() {		
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		return countGroupMembers(params);
	}

	protected String countGroupMembers(String[] params) {
		// A null or empty allGroups leaves nothing to count; an empty query result sets the count
		// to "0".
		if ((fragment.allGroups != null) && (fragment.allGroups.size() > 0)) {
			for (ContactGroup group : fragment.allGroups) {
				ArrayList<HashMap<String, String>> groupMembers = ContactHelper.searchContacts(fragment.activity, group.id);
				if (groupMembers.size() > 0) {
					fragment.contactRows = groupMembers;
					group.count = String.valueOf(groupMembers.size());
				} else {
					group.count = "0";
				}
			}
		}
		return "";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgressPublished(values);
	}

	protected void onProgressPublished(Integer[] values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {		
		onCountsLoaded(result);
	}

	protected void onCountsLoaded(String result) {
		fragment.handler.sendEmptyMessage(8);
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {		
		super.onCancelled();
	}
	
}
