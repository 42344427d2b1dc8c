/*
 * Filters the loaded contacts by the search box text and shows the result. The text is read on the
 * UI thread. The background step builds a weighted match list from shownContacts. onPostExecute
 * installs that list as allContacts, passes the filter to ContactListAdapter for highlighting, and
 * hides the letter side bar while a filter is active.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 联系人搜索过滤异步任务
 */
class ContactSearchTask extends AsyncTask<String, Integer, String> {

	final PersonalTxlFragment fragment;
	
	/** The rows found, shown once the search is done. */
	private ArrayList<HashMap<String, String>> filtered;

	/** The search text, read on the UI thread before the search starts. */
	private String searchText;

	/**
	 * 构造方法
	 */
	ContactSearchTask(PersonalTxlFragment contactSearchTask) {
		super();
		this.fragment = contactSearchTask;
	}
	
	@Override
	protected void onPreExecute() {		
		super.onPreExecute();
		searchText = fragment.searchInput.getText().toString();
	}

	@Override
	protected String doInBackground(String... params) {
		return filterContacts(params);
	}

	protected String filterContacts(String[] params) {
		// A blank or whitespace-only box counts as no filter, and the result is shownContacts
		// itself rather than a copy.
		String filter = CommonUtils.trimOrEmpty(searchText).toLowerCase();
		if (filter.length() == 0) {
			filtered = fragment.shownContacts;
		} else {
			ArrayList<HashMap<String, String>> newList = new ArrayList<HashMap<String, String>>();
			// Each contact is tested in the order name, short pinyin, full pinyin, number. The
			// first hit wins, and its index plus 0, 100, 200 or 300 becomes the weight. For
			// example, filter "138" matching only the number "13812345678" gives 300.
			for (HashMap<String, String> item : fragment.shownContacts) {
				String name0 = CommonUtils.trimOrEmpty(item.get("display_name"));
				String name = name0.toLowerCase();
				int weight = name.indexOf(filter);
				if (weight > -1) {// 名字包含过滤条件，权重为匹配位置
					// The weight is written into the shared row map, where ContactListAdapter
					// later reads it to choose how the pinyin is highlighted.
					item.put("weight", String.valueOf(weight));
					newList.add(item);
					continue;
				} else {
					String pinyin = CommonUtils.trimOrEmpty(item.get("py_j")).toLowerCase();
					weight = pinyin.indexOf(filter);
					if (weight > -1) {// 简拼包含过滤条件，权重为匹配位置加 100
						weight += 100;
						item.put("weight", String.valueOf(weight));
						newList.add(item);
						continue;
					} else {
						pinyin = CommonUtils.trimOrEmpty(item.get("py_q")).toLowerCase();
						weight = pinyin.indexOf(filter);
						if (weight > -1) {// 全拼包含过滤条件，权重为匹配位置加 200
							weight += 200;
							item.put("weight", String.valueOf(weight));
							newList.add(item);
							continue;
						} else {
							weight = CommonUtils.trimOrEmpty(item.get("number")).toLowerCase().indexOf(filter);
							if (weight > -1) {// 电话包含过滤条件，权重为匹配位置加 300
								weight += 300;
								item.put("weight", String.valueOf(weight));
								newList.add(item);
								continue;
							}
						}
					}
				}
			}
			if (newList.size() > 0) {
				System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
				Collections.sort(newList, new WeightComparator());
			}
			filtered = newList;
		}
		// The lower-cased filter is the task result and reaches showFilterResult as filterString.
		return filter;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgressPublished(values);
	}

	protected void onProgressPublished(Integer[] values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String filterString) {		
		showFilterResult(filterString);
	}

	protected void showFilterResult(String filterString) {
		// The list the adapter shows changes here, on the UI thread, where it is notified.
		fragment.allContacts = filtered;
		// If loadCount is above 1, it is set back to 1 and one more search runs, which reads the
		// search box again; otherwise it drops to 0.
		if (fragment.loadCount > 1) {
			fragment.loadCount = 1;
			new ContactSearchTask(fragment).execute("");
		} else {
			fragment.loadCount = 0;
		}
		fragment.contactAdapter.setFilter(filterString);
		fragment.contactAdapter.notifyDataSetChanged(); // 显示数据
		// 索引栏是否显示
		if ("".equals(filterString)) {
			fragment.indexVisible = true;
			fragment.sideBarLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.indexVisible = false;
			fragment.sideBarLayout.setVisibility(View.GONE);
		}
		super.onPostExecute(filterString);
	}

	@Override
	protected void onCancelled() {		
		// Cancelling the task also cancels the fragment's progress dialog.
		fragment.progressDialog.cancel();
		super.onCancelled();
	}
	
}
