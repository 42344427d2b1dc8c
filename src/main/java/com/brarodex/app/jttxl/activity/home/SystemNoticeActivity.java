/*
 * Screen that lists system notices from the local cache in a pull-to-refresh list. notices,
 * adapter, listView, lastRefreshTime and selectedNotice are package-visible, so NoticeAdapter,
 * NoticeLoadTask, NoticeItemClickListener and the pull listener can read or write them.
 * loadNotices replaces notices from EntCardCache. onResume reloads the list each time and also
 * starts a remote NoticeLoadTask once enough time has passed since lastRefreshTime.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ab.view.pullview.AbPullListView;
import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 
 * @ClassName: SystemNoticeActivity 
 * @Description: 系统消息  
 */
public class SystemNoticeActivity extends BaseActivity {

	private Button backButton;
	private ProgressBar progressBar;
	AbPullListView listView;

	/**
	 * Set when the list loads or refreshes; onResume measures the elapsed time from this value.
	 */
	Date lastRefreshTime = DateUtils.now();
	/**
	 * Threshold compared in onResume with element [1] of DateUtils.getTimeDifferenceParts.
	 */
	private int refreshInterval = 4;
	private boolean loading = false;

	// 消息提供器
	private DatabaseHelper loader = null;

	// 消息列表
	ArrayList<HashMap<String, String>> notices = new ArrayList<HashMap<String, String>>();

	// 选中的消息
	HashMap<String, String> selectedNotice = new HashMap<String, String>();

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.backbutton);
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		listView = (AbPullListView) this.findViewById(R.id.notice_list);
		adapter = new NoticeAdapter(this, this);

		listView.setOnItemClickListener(new NoticeItemClickListener(this));
		listView.a(true);
		listView.b(false);
		// 设置进度条的样式
		listView.b().a(this.getResources().getDrawable(R.drawable.input));
		listView.c().a(this.getResources().getDrawable(R.drawable.input));
		listView.setAdapter(adapter);
		// 调用后台数据库
		if (notices.size() <= 0) {
			loadNotices();
			lastRefreshTime = DateUtils.now();
		}
		bindListeners();
	}

	/**
	 * Load notices from local storage.
	 */
	final void loadNotices() {
		// The assignment swaps in a whole new list, which is why NoticeAdapter reads
		// activity.notices on every call instead of keeping its own reference.
		notices = EntCardCache.loadNotices(context);
		if (notices != null && notices.size() > 0) {
			for (HashMap<String, String> temp : notices) {
				temp.get("notice_id").toString();
				temp.get("notice_info").toString();
				temp.get("create_date").toString();
			}
		}
	}

	/**
	 * 为各个控件绑定监听器事件
	 */
	public void bindListeners() {
		backButton.setOnClickListener(new SystemNoticeBackListener(this));
		listView.a(new NoticePullRefreshListener(this));
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setLayout(R.layout.notice_activity);
		loader = new DatabaseHelper(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		long lastRefreshLong = DateUtils.getTimeDifferenceParts(
				lastRefreshTime, DateUtils.now())[1];
		// At or past the threshold, a remote load starts and the timestamp resets; below it, only
		// the local reload that follows runs.
		if (lastRefreshLong >= refreshInterval) {
			NoticeLoadTask task = new NoticeLoadTask(this);
			task.execute("");
			lastRefreshTime = DateUtils.now();
		}
		loadNotices();
		adapter.notifyDataSetChanged();
	}

	NoticeAdapter adapter;
}
