/*
 * Hosts one AbPullToRefreshListView of the user's own feedback entries. onCreateView inflates the
 * layout, gets imageLoader from com.ab.c.c.a() and finds the list. onActivityCreated, which runs
 * later, creates the handler and then calls initListView. initListView passes the adapter and two
 * com.ab.c.b holders, one for refresh and one for loading more, to the list. Paging fields start
 * at page 1, ids "0" and hasMore true.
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
 * 功能：更多——我的问题反馈列表 <br/>
 */
public class FaqFragmentByMy extends BaseFragment {

	/**
	 * 主fragment
	 */
	public FeedBackMainFragment mainFragment;
	
	FaqFragmentByMyAdapter adapter;

	AbPullToRefreshListView listView = null;
	int pageNo = 1;

	private com.ab.c.c imageLoader = null;

	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> cachedList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> loadedList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> tempList = null;
	ArrayList<HashMap<String, String>> searchList = null;
	FaqFragmentByMyHandler handler = null;

	String lastId = "0";
	String nextId = "0";
	boolean hasMore = true;

	private void initListView() {
		// The adapter gets the base class's activity field as its context, not getActivity().
		adapter = new FaqFragmentByMyAdapter(this, activity);

		listView.a(adapter);
		listView.setOnItemClickListener(new FaqFragmentByMyItemClickListener(this));

		// 刷新监听
		com.ab.c.b mAbOnRefreshListener = new com.ab.c.b();
		// Each holder's a field receives a listener that holds this fragment.
		mAbOnRefreshListener.a = new FaqFragmentByMyRefreshListener(this);

		// 加载监听
		com.ab.c.b mAbOnLoadListener = new com.ab.c.b();
		mAbOnLoadListener.a = new FaqFragmentByMyLoadMoreListener(this);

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

		// The handler is created before initListView, which needs listView from onCreateView.
		handler = new FaqFragmentByMyHandler(this);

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
