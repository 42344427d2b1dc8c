/*
 * Shows feedback questions in two ListViews inside a pull-to-refresh view. onCreateView inflates
 * the layout and finds the three views. onActivityCreated, which runs after it, creates the
 * handler, the two adapters and the refresh, last-item and scroll listeners, each given this
 * fragment. Each onResume sends message 1 to the handler, and onStop empties the item lists.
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
 * 功能：更多 — 意见反馈 —— 问题列表 <br/>
 */
public class FaqByAllFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 主fragment
     */
	public FeedBackMainFragment mainFragment;
	ListView leftListView;
	ListView rightListView;
	
	FaqByAllAdapter leftAdapter;
	FaqByAllNoReplyAdapter rightAdapter;
	
	PullToRefreshListView pullListView;
	
	ArrayList<HashMap<String, String>> categoryItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> questionItems = new ArrayList<HashMap<String, String>>();;

	/**
	 * Both caches start null, unlike the item lists above.
	 */
	ArrayList<HashMap<String, String>> categoryCache = null;
	ArrayList<HashMap<String, String>> questionCache = null;

	FaqByAllHandler handler = null;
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
		leftAdapter = new FaqByAllAdapter(this, activity);
		leftListView.setAdapter(leftAdapter);
		
		rightAdapter = new FaqByAllNoReplyAdapter(this, activity);
		rightListView.setAdapter(rightAdapter);

		leftListView.setOnItemClickListener(new FaqByAllItemClickListener(this));
		rightListView.setOnItemClickListener(new FaqByAllItemClickListenerSecond(this));
	}

	
	
	/**
	 * Called at the end of onActivityCreated, so the widget is told the refresh is done before any
	 * data is loaded.
	 */
	public void onRefreshComplete(){
		pullListView.onRefreshComplete();//告诉控件刷新完毕了。  
	}
	
	/**
	 * 设置刷新事件
	 */
	public void setRefreshListeners() {
		pullListView.setOnRefreshListener(new FaqByAllLoadMoreListener(this));
		// 最后一个可见
		pullListView.setLastItemListener(new FaqByAllLastItemListener(this));
		// 滑动事件监听
		pullListView.setExternalScrollListener(new FaqByAllScrollListener(this));

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here, after onCreateView has found the views and before onResume sends message 1
		// to it.
		handler = new FaqByAllHandler(this);

		initAdapters();
		setRefreshListeners();
		
		// Runs after the listeners are set, so the refresh widget already has its handlers when it
		// is marked complete.
		onRefreshComplete();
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
		handler.sendEmptyMessage(1);
		super.onResume();
	}
	
	@Override
	public void onStop() {
		// Clearing here means that when the screen comes back, the lists start empty until
		// onResume's message 1 is handled.
		categoryItems.clear();
		questionItems.clear();
		questionCache.clear();
		super.onStop();
	}
}
