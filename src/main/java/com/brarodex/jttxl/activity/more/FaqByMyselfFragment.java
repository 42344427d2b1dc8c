/*
 * Shows the user's own feedback questions in two ListViews inside a pull-to-refresh view.
 * onCreateView inflates the shared FAQ layout and finds the three views. onActivityCreated, which
 * runs later, creates the handler and the two adapters and attaches only a refresh listener, each
 * given this fragment. Each onResume sends message 1 to the handler, and onStop empties the item
 * lists.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：更多 — 意见反馈 —— 我的问题列表 <br/>
 */
public class FaqByMyselfFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 主fragment
     */
	public FeedBackMainFragment mainFragment;
	ListView leftListView;
	ListView rightListView;
	
	FaqByMyselfAdapter leftAdapter;
	FaqByMyselfNoReplyAdapter rightAdapter;
	
	PullToRefreshListView pullListView;
	
	ArrayList<HashMap<String, String>> categoryItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> questionItems = new ArrayList<HashMap<String, String>>();;

	ArrayList<HashMap<String, String>> categoryCache = null;
	/**
	 * Both caches start null, while the item lists start empty.
	 */
	ArrayList<HashMap<String, String>> questionCache = null;

	FaqByMyselfHandler handler = null;
	/**
	 * Both ids start at "0".
	 */
	String categoryId = "0";
	String questionId = "0";

	private void initViews(View view) {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.faq_pull_listview);
		leftListView = (ListView) view.findViewById(R.id.faq_left_listview);
		rightListView = (ListView) view.findViewById(R.id.faq_right_listview);
	}

	/**
	 * 初始化列表适配器
	 */
	private void initAdapters() {
		leftAdapter = new FaqByMyselfAdapter(this, activity);
		leftListView.setAdapter(leftAdapter);
		
		rightAdapter = new FaqByMyselfNoReplyAdapter(this, activity);
		rightListView.setAdapter(rightAdapter);

		leftListView.setOnItemClickListener(new FaqByMyselfItemListener(this));
		rightListView.setOnItemClickListener(new FaqByMyselfItemListenerSecond(this));
	}

	/**
	 * 设置刷新事件
	 */
	public void setupRefresh() {
		// Only the refresh listener is set; no last-item or scroll listener is attached here.
		pullListView.setOnRefreshListener(new FaqByMyselfLoadMoreListener(this));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created after the views exist and before onResume sends message 1 to it.
		handler = new FaqByMyselfHandler(this);

		initAdapters();
		setupRefresh();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_feedback_faq, null);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		// The handler is created in onActivityCreated, which runs before onResume, so it is set by
		// this point.
		handler.sendEmptyMessage(1);
		super.onResume();
	}
	
	@Override
	public void onStop() {
		// Clearing here means that when the screen comes back, the lists start empty until message
		// 1 is handled.
		categoryItems.clear();
		questionItems.clear();
		questionCache.clear();
		super.onStop();
	}
}
