/*
 * Hosts one AbPullToRefreshListView of feedback entries. onCreateView inflates the layout, gets
 * imageLoader from com.ab.c.c.a() and finds the list. onActivityCreated, which runs later, creates
 * the handler and then calls initListView. initListView passes the adapter to the list, sets the
 * item click listener and builds two com.ab.c.b holders, one with the refresh listener and one
 * with the load-more listener. Paging fields start at page 1, ids "0" and hasMore true.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.view.pullview.AbPullToRefreshListView;
import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：更多 —— 所有人问题反馈列表 <br/>
 */
public class FaqFragmentByAll extends BaseFragment {

	/**
	 * 主fragment
	 */
	public FeedBackMainFragment mainFragment;
	
	FaqFragmentByAllAdapter adapter;

	AbPullToRefreshListView listView = null;
	int pageNo = 1;

	private com.ab.c.c imageLoader = null;

	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> cachedList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> loadedList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> tempList = null;
	ArrayList<HashMap<String, String>> searchList = null;
	FaqFragmentByAllHandler handler = null;

	String lastId = "0";
	String nextId = "0";
	boolean hasMore = true;
	
	/**
	 * 初始化ListView
	 */
	private void initListView() {
		
		// The adapter gets this fragment and getActivity() as its context.
		adapter = new FaqFragmentByAllAdapter(this, getActivity());

		listView.a(adapter);
		listView
				.setOnItemClickListener(new FaqFragmentByAllItemClickListener(
						this));

		// 刷新监听
		com.ab.c.b mAbOnRefreshListener = new com.ab.c.b();
		// Each holder's a field receives a listener that holds this fragment.
		mAbOnRefreshListener.a = new FaqFragmentByAllRefreshListener(this);

		// 加载监听
		com.ab.c.b mAbOnLoadListener = new com.ab.c.b();
		mAbOnLoadListener.a = new FaqFragmentByAllLoadMoreListener(this);

		listView.a(mAbOnRefreshListener);

		listView.b(mAbOnLoadListener);

		// The refresh holder is also passed to imageLoader. imageLoader was set in onCreateView,
		// so it is non-null here.
		imageLoader.a(mAbOnRefreshListener);

	}

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {

		listView = (AbPullToRefreshListView) view
				.findViewById(R.id.mPullListView);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The handler is created before initListView, which runs after onCreateView has set
		// listView.
		handler = new FaqFragmentByAllHandler(this);

		initListView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_feedback_faq_list, null);

		imageLoader = com.ab.c.c.a();

		initViews(view);

		return view;
	}

	@Override
	public void onResume() {

		super.onResume();

	}
}
