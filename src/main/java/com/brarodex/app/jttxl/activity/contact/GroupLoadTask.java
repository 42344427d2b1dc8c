/*
 * Loads the group list off the UI thread through fragment.loadGroups and puts a synthetic 全部 group
 * with id "" at index 0. That group's count is the size of fragment.contactRows, or 0 when
 * contactRows is null. Afterwards it posts 8 to show the groups, then 11 to count their members.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 联系人分组加载异步任务
 */
public class GroupLoadTask extends AsyncTask<String, Integer, String> {

	final PersonalTxlFragment fragment;
	
	/**
	 * 构造方法
	 */
	public GroupLoadTask(PersonalTxlFragment contactLoadTask) {
		super();
		this.fragment = contactLoadTask;
	}
	
	@Override
	protected void onPreExecute() {		
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		return loadGroups(params);
	}

	protected String loadGroups(String[] params) {
		fragment.allGroups = fragment.loadGroups("", null);
		// A null result becomes an empty list so the all-groups entry can still be added.
		if (fragment.allGroups == null) {
			fragment.allGroups = new ArrayList<ContactGroup>();
		}
		// 添加全部分组
		ArrayList<ContactGroup> groups = new ArrayList<ContactGroup>();
		ContactGroup allGroup = new ContactGroup();
		// The empty id makes selecting this group load every contact, and marks the group as
		// selected while filterText is empty.
		allGroup.id = "";
		allGroup.name = "全部";
		if (fragment.contactRows != null) {
			allGroup.count = "" + fragment.contactRows.size();
		} else {
			allGroup.count = "0";
		}
		fragment.allGroups.add(0, allGroup);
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
		showGroups(result);
	}

	protected void showGroups(String result) {
		fragment.handler.sendEmptyMessage(8);
		fragment.handler.sendEmptyMessage(11);
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {		
		super.onCancelled();
	}
	
}
