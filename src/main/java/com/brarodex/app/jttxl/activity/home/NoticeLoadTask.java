/*
 * Background refresh for SystemNoticeActivity. doInBackground calls RemoteDataUpdate.getNoticeNew
 * off the UI thread. onPostExecute, back on the UI thread, stamps lastRefreshTime, reloads notices
 * from the local cache and notifies the adapter.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.DateUtils;

/**     
 * 
 * @ClassName: NoticeLoadTask 
 * @Description: 处理加载提醒数据  
 *
 */
public class NoticeLoadTask extends AsyncTask<String, Void, String> {
	final SystemNoticeActivity activity;

	public NoticeLoadTask(SystemNoticeActivity activity) {
		this.activity = activity;
	}

	protected String fetchNotices(String... urls) {

		RemoteDataUpdate updateIns = RemoteDataUpdate.getInstance();

		return updateIns.getNoticeNew(activity.context);
	}
	
	protected void updateNotices(String result) {

		activity.listView.a();

		activity.lastRefreshTime = DateUtils.now();

		// The returned string is not used for display; the list shown is whatever loadNotices
		// reads back from EntCardCache.
		activity.loadNotices();
		activity.adapter.notifyDataSetChanged();

		super.onPostExecute(result);
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		return fetchNotices(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		updateNotices(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
