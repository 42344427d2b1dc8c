/*
 * Shows the list of SMS library types in a pull-to-refresh list view backed by
 * SmsLibraryListManager. initViews fills libraryList from the local store and asks the manager to
 * load from the network only when that is empty. onNetResult re-reads the local store after the
 * list fetch returns, and onResume requests the list again once enough time has passed since
 * lastRefreshTime.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Bundle;
import android.widget.Button;

import com.ab.view.pullview.AbPullListView;
import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能描述: 短信库列表
 *
 * @类名: SmsLibraryListActivity
 */
public class SmsLibraryListActivity extends BaseActivity{

    ArrayList<HashMap<String, String>> libraryList; // 短信库数据列表

    private Button backButton; // 返回按钮

    private AbPullListView pullListView; // 短信库列表

    private SmsLibraryListAdapter adapter; // 短信库适配器

    SmsLibraryListManager libraryManager; // 短信列表管理者对象

    /**
     * Set at construction and reset after each load request; onResume measures the gap from it.
     */
    Date lastRefreshTime = DateUtils.now(); // 最后刷新时间
    private int refreshThreshold = 4;//刷新时间阀值

    boolean forceRefresh = false; // 是否强制刷新

    // 网络加载成功后的处理
    public void onNetResult(String method, String pageData) {
        // Only the list method with empty pageData re-reads the local list; any other result goes
        // straight to the list view call below.
        if("getLibraryListInfoFromNet".equals(method) && "".equals(pageData)) {
            libraryList = libraryManager.queryAll(); // 重新加载列表
            adapter.notifyDataSetChanged();
        }

        // This method and onNetError both end with the same call on pullListView, whatever the
        // result.
        pullListView.a();
    }

    public void onNetError(String errorMsg) {
        pullListView.a();
    }

    public void initViews() {
        libraryManager = new SmsLibraryListManager(this);

        libraryList = new ArrayList<HashMap<String, String>>();
        adapter = new SmsLibraryListAdapter(this, this);

        backButton = (Button) findViewById(R.id.back_button);
        pullListView = (AbPullListView) findViewById(R.id.pull_list_view);

        pullListView.a(true);
        pullListView.b(false);
        //设置下拉刷新进度样式
        pullListView.b().a(getResources().getDrawable(R.drawable.progress_circular2));
        //设置上拉加载样式
        pullListView.c().a(getResources().getDrawable(R.drawable.progress_circular2));
        pullListView.setAdapter(adapter);

        libraryList = libraryManager.queryAll();

        // An empty local store triggers a network load, and the time is recorded so onResume does
        // not repeat it straight away.
        if(libraryList.size() <= 0) {
            libraryManager.loadLibraryList(forceRefresh);
            lastRefreshTime = DateUtils.now(); // 记录最后刷新时间
        }

        bindListeners();
    }

    public void bindListeners() {
        backButton.setOnClickListener(new SmsLibraryListBackListener(this));

        pullListView.a(new SmsLibraryListRefreshCallback(this));

        pullListView.setOnItemClickListener(new SmsLibraryListItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.sms_library_list);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        int[] times = DateUtils.getTimeDifferenceParts(lastRefreshTime, DateUtils.now());

        // When the second element of the time-difference parts reaches refreshThreshold (4), the
        // list is requested again with forceRefresh and the clock restarts.
        if(times[1] >= refreshThreshold) {
            libraryManager.loadLibraryList(forceRefresh);
            lastRefreshTime = DateUtils.now(); // 记录最后刷新时间
        }
    }

}
