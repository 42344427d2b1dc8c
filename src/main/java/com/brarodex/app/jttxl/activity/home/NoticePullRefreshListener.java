/*
 * Pull-to-refresh listener for the notice list. a() starts a new NoticeLoadTask on each call,
 * because an AsyncTask can run only once, and b() does nothing.
 */
package com.brarodex.app.jttxl.activity.home;

import com.ab.view.listener.d;

/**     
 * 
 * @ClassName: NoticePullRefreshListener 
 * @Description: 列表刷新监听器  
 *
 */
class NoticePullRefreshListener implements d {
	final SystemNoticeActivity activity;

	NoticePullRefreshListener(SystemNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		NoticeLoadTask task = new NoticeLoadTask(activity);
		task.execute("");
	}

	@Override
	public void b() {
	}
}
