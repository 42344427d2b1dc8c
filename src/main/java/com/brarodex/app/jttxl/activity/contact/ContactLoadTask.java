/*
 * Loads contacts off the UI thread and shows them. onPreExecute hides the fragment view behind the
 * page progress bar. The background step fills shownContacts, and onPostExecute publishes it as
 * allContacts and rebuilds the letter index. ContactHandler2 starts this task for message 1 and
 * shares the lastPosition counter with it.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.PinyinComparator;

import java.util.Collections;

/**
 * 联系人数据加载异步任务
 */
class ContactLoadTask extends AsyncTask<String, Integer, String> {

	final PersonalTxlFragment fragment;
	
	/**
	 * 构造方法
	 */
	ContactLoadTask(PersonalTxlFragment contactLoadTask) {
		super();
		this.fragment = contactLoadTask;
	}
	
	@Override
	protected void onPreExecute() {
		fragment.txlPageFragment.progressBar.setVisibility(View.VISIBLE);
		fragment.getView().setVisibility(View.GONE);
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		return loadContacts(params);
	}

	protected String loadContacts(String[] params) {
		// filterText holds the selected group id. When it is empty, as for the all-contacts group,
		// every contact is loaded; otherwise searchContacts is queried with it.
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
		fragment.txlPageFragment.progressBar.setVisibility(View.GONE);
		fragment.getView().setVisibility(View.VISIBLE);
		// allContacts is swapped here on the UI thread, so the list the adapter reads changes only
		// together with its notification.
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
			// The hint keeps the group name up to its first triple space, cut to 8 characters plus
			// "...". For example, "Colleagues" becomes "Colleagu..." followed by " - 12 个联系人".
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
		fragment.txlPageFragment.progressBar.setVisibility(View.GONE);
		fragment.getView().setVisibility(View.VISIBLE);
		super.onCancelled();
	}
	
}
