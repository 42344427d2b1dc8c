/*
 * Screen for searching frequently asked questions. onCreate reads the question category from the
 * launching intent, binds the views, creates a loader that holds this activity, and then wires the
 * listeners. The search button's click listener, the text watcher and the editor-action listener
 * each receive this activity, so they can reach its package-visible state: keyword, page, typeId
 * and the result and history lists. initListeners must run after initViews, because it
 * dereferences the button, list and edit box that initViews binds.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class FaqQueryActivity extends BaseActivity {
    String TAG = "FaqQueryActivity";
    LinearLayout resultLayout, emptyLayout; // 结果列表布局, 空白项布局
    public ProgressBar progressBar; // 进度条布局
    private EditText searchEdit; // 搜索输入框
    private ListView resultList, historyList; // 搜索结果项列表, 历史项列表
    private Button searchButton; // 搜索按钮
    // 搜索结果数据
    ArrayList<HashMap<String, String>> resultData = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> historyData = new ArrayList<HashMap<String, String>>(); // 历史项列表数据
    private ArrayList<HashMap<String, String>> pendingData = null; // 待画数据
    ArrayList<HashMap<String, String>> allData = null;
    FaqListAdapter adapter; // 常见问题适配器
    private FaqLoader loader = null; // 下载线程
    // 当前关键字、当前请求页
    String keyword = "";
    /**
     * Keyword and page are package-visible so the listener and loader classes, which each hold
     * this activity, can read and update them; page starts at 0.
     */
    int page = 0;
    String typeId = "0"; // 问题类别
    private String typeIdDefault = "0";
    private String pageSize = "1";

    /**
     * 获取视图对象并初始化视图信息
     */
    private void initViews() {
        searchButton = (Button) findViewById(R.id.back_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        searchEdit = (EditText) findViewById(R.id.query_edit);
        resultLayout = (LinearLayout) findViewById(R.id.result_list_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        resultList = (ListView) findViewById(R.id.result_list_layout_list);
        historyList = (ListView) findViewById(R.id.history_content_list);
    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        searchButton.setOnClickListener(new FaqSearchClickListener(this));
        // 初识化适配器
        adapter = new FaqListAdapter(this, context);
        resultList.setAdapter(adapter);
        searchEdit.addTextChangedListener(new FaqSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new FaqEditorActionListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_faq_query);
        // This overwrites the "0" default; if the launcher passed no "typeId" extra,
        // getStringExtra returns null and typeId becomes null.
        typeId = this.getIntent().getStringExtra("typeId");
        initViews();
        // The loader is created before initListeners, so it already exists when the listeners
        // attached next can first fire.
        loader = new FaqLoader(this);
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
