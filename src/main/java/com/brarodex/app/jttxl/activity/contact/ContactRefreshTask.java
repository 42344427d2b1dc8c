/*
 * Performs the same reload as ContactLoadTask but leaves the list visible and the progress bar
 * untouched while data is fetched. ContactHandler2 starts it for message 2, and both load tasks
 * start it again when refresh requests piled up during a run.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.PinyinComparator;

import java.util.Collections;

/**
 * 联系人数据加载异步任务
 */
class ContactRefreshTask extends AsyncTask<String, Integer, String> {

	final PersonalTxlFragment fragment;
	
	/**
	 * 构造方法
	 */
	ContactRefreshTask(PersonalTxlFragment contactLoadTask) {
		super();
		this.fragment = contactLoadTask;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		return loadContacts(params);
	}

	protected String loadContacts(String[] params) {
		// An empty filterText loads all contacts; otherwise the group id in it is passed to
		// searchContacts.
		if ("".equals(fragment.filterText)) {
			fragment.shownContacts = ContactHelper.loadContacts(fragment.context);
		} else {
			fragment.shownContacts = ContactHelper.searchContacts(fragment.context, fragment.filterText);
		}
		Collections.sort(fragment.shownContacts, new PinyinComparator());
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
		showContacts(result);
	}

	protected void showContacts(String result) {
		// allContacts is swapped on the UI thread so that it stays in step with
		// notifyDataSetChanged.
		fragment.allContacts = fragment.shownContacts;
		fragment.contactAdapter.notifyDataSetChanged(); // 显示数据
		fragment.searchInput.setText("");
		// 加载期间又有刷新请求时，再刷新一次
		if (fragment.lastPosition > 1) {
			fragment.lastPosition = 1;
			new ContactRefreshTask(fragment).execute("");			
		} else {
			fragment.lastPosition = 0;
		}
		// 过滤框修改提示
		if (fragment.selectedGroup != null) {
			String groupName = fragment.selectedGroup.name;
			int space = groupName.indexOf("   ");
			if (space > 0) {
				groupName = groupName.substring(0, space);
			} else {
				groupName = groupName.substring(0, groupName.length());
			}
			if (groupName.length() > 8) {
				groupName = groupName.substring(0, 8) + "...";
			}
			fragment.searchInput.setHint(groupName + " - " + fragment.allContacts.size() + " 个联系人");				
		}
		fragment.indexVisible = true;
		fragment.buildLetterIndex(); // 构建联系人索引
		fragment.updateLetterIndex();
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {		
		super.onCancelled();
	}
	
}
