/*
 * Sets up a pull-to-refresh feedback list. onCreate sets the layout, obtains pullManager from
 * com.ab.c.c.a(), finds the list and creates the PullToRefreshHandler, and only then calls
 * setupListeners, which relies on all three being in place. setupListeners attaches a
 * QuestionListAdapter, an item click listener and two com.ab.c.b holders, one for the first page
 * and one for the next page. It then passes the first-page holder to pullManager.a.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;

import com.ab.view.pullview.AbPullToRefreshListView;
import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问题反馈列表页
 *
 */
public class PullToRefreshActivity extends BaseActivity {

    AbPullToRefreshListView listView = null;
    QuestionListAdapter adapter;
    /**
     * Page counter that starts at 1; the page listeners receive this activity and so can reach it.
     */
    int pageNo = 1;
    private com.ab.c.c pullManager = null;

    ArrayList<HashMap<String, String>> feedbacks = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> newFeedbacks = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> historyDataList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> feedbackMaps = null;
    ArrayList<HashMap<String, String>> fetchedList = null;

    PullToRefreshHandler handler = null;
    /**
     * selectedFeedbackId and searchKey start as "0" and hasMore starts as true until other code
     * assigns them.
     */
    String selectedFeedbackId = "0";
    String searchKey = "0";
    boolean hasMore = true;

    /**
     * 初始化控件
     */
    private void initView() {
        listView = (AbPullToRefreshListView) findViewById(R.id.all_feedbacks_listview);
    }

    private void setupListeners() {
        adapter = new QuestionListAdapter(PullToRefreshActivity.this, context);
        listView.a(adapter);

        listView.setOnItemClickListener(new PullToRefreshItemClickListener(this));

        //设置刷新和加载更多监听器
        com.ab.c.b firstLoadListener = new com.ab.c.b();
        firstLoadListener.a = new PullToRefreshFirstPageListener(this);

        com.ab.c.b nextLoadListener = new com.ab.c.b();
        nextLoadListener.a = new PullToRefreshNextPageListener(this);

        listView.a(firstLoadListener);
        listView.b(nextLoadListener);

        //第一次进来直接显示刷新
        pullManager.a(firstLoadListener);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_refresh);
        pullManager = com.ab.c.c.a();

        //获取ListView对象
        initView();
        handler = new PullToRefreshHandler(PullToRefreshActivity.this);

        //设置监听器
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
