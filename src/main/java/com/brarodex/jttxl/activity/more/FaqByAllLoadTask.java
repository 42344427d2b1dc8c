/*
 * Loads feedback questions from the server and splits them into unanswered and answered rows for
 * the two lists of the all-questions fragment. onPreExecute empties both lists and shows the
 * loading view. loadAllInBackground then fetches, parses and sorts the rows into this task's own
 * buffers on a worker thread. Finally onLoadResult copies the buffers into the fragment's lists on
 * the UI thread, refreshes both adapters and list heights, and hides the loading view.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 全部问题(加载) */
class FaqByAllLoadTask extends AsyncTask {
	
	final FaqByAllFragment fragment;
	// 后台线程分好的两组行，在界面线程放入列表
	private final ArrayList loadedQuestionItems = new ArrayList();
	private final ArrayList loadedCategoryItems = new ArrayList();
	
	FaqByAllLoadTask(FaqByAllFragment fragment) {
		this.fragment = fragment;
	}
	
	protected String loadAllInBackground(String... params) {
		// 拉到一批后台数据
		String actionType = params[0];
		String[] data = RemoteDataUpdate.getInstance().loadAllFeedbacks(fragment.context, fragment.categoryId, actionType, fragment.questionId, "0");
		// data[0] carries an error text, and an empty value means success. On failure that text is
		// returned as is for onLoadResult to handle.
		if ("".equals(data[0])) // 成功得到一组新数据
			;
		else
			return data[0];

		fragment.categoryCache = RemoteDataUpdate.getInstance().parseFeedbackList(data[1]);
		fragment.questionCache = fragment.categoryCache;

		// A row with an empty or "0" reply count goes to loadedQuestionItems, and any other count
		// goes to loadedCategoryItems. For example, counts "0", "2" and "" give one answered row
		// and two unanswered rows.
		for (HashMap questionItem : fragment.questionCache) {
			// 根据回复数，把其加入未回复列表或已回复列表
			String replyNum = CommonUtils.trimOrEmpty((String) questionItem.get("reply_num"));
			if ("".equals(replyNum) || "0".equals(replyNum)) {
				loadedQuestionItems.add(questionItem);
			} else {
				loadedCategoryItems.add(questionItem);
			}
		}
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
			} else if (rs.length() > 0) {
				if(!"-1".equals(rs)) // -1时不提示
					Toast.makeText(fragment.context, rs, Toast.LENGTH_SHORT).show();
				fragment.pullListView.onRefreshComplete(); // 拉动负荷更多使元件恢复原状
			} else { // 调用远程数据成功
				fragment.questionItems.clear();
				fragment.questionItems.addAll(loadedQuestionItems);
				fragment.categoryItems.clear();
				fragment.categoryItems.addAll(loadedCategoryItems);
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
		// Runs after the error path, the success path and a caught exception alike.
		fragment.mainFragment.loadingView.setVisibility(View.GONE);
		super.onPostExecute(rs);
	}
	
	@Override
	protected void onCancelled() {
		fragment.mainFragment.loadingView.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		// Both row lists are emptied on the UI thread before loading and refilled on the UI
		// thread when the load succeeds, so reloads do not stack rows.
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
		// The Object varargs are cast to String[] before delegating. This holds because the
		// handler calls execute with a String array.
		return loadAllInBackground((String[])params);
	}
}
