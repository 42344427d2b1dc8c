/*
 * Loads the user's own feedback questions and fills the my-questions fragment's two lists.
 * onPreExecute clears both lists and shows the loading view. loadMyselfInBackground then fetches
 * the rows and parses them into the fragment cache on a worker thread. onLoadResult sorts the
 * cache into unanswered and answered lists on the UI thread before refreshing both adapters and
 * list heights.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 我的问题(加载) */
class FaqByMyselfLoadTask extends AsyncTask {

	final FaqByMyselfFragment fragment;

	FaqByMyselfLoadTask(FaqByMyselfFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Search keyword sent with the request; nothing in this task changes it from empty.
	 */
	String keyword = "";
	
	protected String loadMyselfInBackground(String... params) {
		String[] data = RemoteDataUpdate.getInstance().fetchMyFeedbacks(fragment.context, fragment.categoryId, keyword, fragment.questionId);
		// An empty data[0] means success; anything else is the error text handed to onLoadResult.
		if ("".equals(data[0])) // 成功得到一组新数据
			;
		else
			return data[0];

		fragment.categoryCache = RemoteDataUpdate.getInstance().parseFeedbackList(data[1]);
		fragment.questionCache = fragment.categoryCache;

		return "";
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadResult((String) result);
	}
	
	protected void onLoadResult(String rs) {
		try {
			if("___errorCode:99".equals(rs)) {
				LocalDataInitializer.showAccountDisabled(fragment.activity);
				return;
			} else if(rs.length() > 0) {
				// Errors other than the account code are shown in a dialog rather than a toast,
				// and then the pull list is reset.
				new AlertDialog.Builder(fragment.activity).setTitle("").setMessage(rs).setPositiveButton("确定", null).show();
				fragment.pullListView.onRefreshComplete(); // 拉动负荷更多使元件恢复原状
			} else {
				fragment.questionItems.clear();
				fragment.categoryItems.clear();
				// Sorting happens here on the UI thread. A row with an empty or "0" reply count
				// lands in questionItems, and a count of "1", for example, lands in categoryItems.
				for (HashMap questionItem : fragment.questionCache) {
					// 根据回复数，把其加入未回复列表或已回复列表
					String replyNum = CommonUtils.trimOrEmpty((String) questionItem.get("reply_num"));
					if ("".equals(replyNum) || "0".equals(replyNum)) {
						fragment.questionItems.add(questionItem);
					} else {
						fragment.categoryItems.add(questionItem);
					}
				}
				// ListView列表张贴数据
				fragment.leftAdapter.notifyDataSetChanged();
				// 总是重新设置列表的高度
				UiUtils.setListViewHeight(fragment.leftListView);
				fragment.rightAdapter.notifyDataSetChanged();
				// 总是重新设置列表的高度
				UiUtils.setListViewHeight(fragment.rightListView);
				fragment.pullListView.onRefreshComplete(); // 拉动负荷更多使元件恢复原状
			}
		} catch (Exception ee) {
			Log.e(fragment.tag, "LoadAllDataTask", ee);
		}
		fragment.mainFragment.loadingView.setVisibility(View.GONE);
		super.onPostExecute(rs);
	}
	
	@Override
	protected void onCancelled() {
		// onPostExecute is not called after cancellation, so the loading view is hidden here.
		fragment.mainFragment.loadingView.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		// Both row lists are emptied on the UI thread before loading and again before the results
		// are appended to them, so reloads do not stack duplicates.
		fragment.questionCache = new ArrayList<HashMap<String, String>>();
		fragment.questionCache.clear();
		fragment.questionItems.clear();
		fragment.categoryItems.clear();
		fragment.leftAdapter.notifyDataSetChanged();
		fragment.rightAdapter.notifyDataSetChanged();
		fragment.mainFragment.loadingView.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because the handler passes execute a String array.
		return loadMyselfInBackground((String[])params);
	}
}
