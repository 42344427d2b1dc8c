/*
 * Shows the SMS library entries of one type and returns the tapped entry's text to the new-message
 * screen. onCreate runs readExtras, initData, bindViews, setupAdapter, bindListeners and
 * loadSmsList in that order, so the type id and loader exist before the first query. An empty
 * local result asks the loader to fetch, and onDataRefresh re-queries the loader by type and
 * refreshes the adapter.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述: 选择短信库条目（来自新建短信）
 *
 * @类名: SelectSmsLibraryActivity
 */
public class SelectSmsLibraryActivity  extends BaseActivity{

    public static final String[] extraKeys = {"title", "sms_type_id"};// 外部传递参数

    private TextView titleView; // 界面标题
    private Button backButton; // 返回按钮

    private Button addButton; // 添加按钮

    private ListView listView; // 短信列表

    private String tag = "SmsLibraryInfoListActivity";

    ArrayList<HashMap<String, String>> smsList;

    private String titleText = ""; // 标题

    /**
     * -1000 is also the fallback used in readExtras, so a missing type id ends up equal to this
     * value.
     */
    private final int invalidId=-1000; // 默认类型id

    SelectSmsLibraryManager loader; // 短信信息列表管理者对象

    private SelectSmsLibraryAdapter adapter; // 适配器

    int typeId = invalidId; // 短信库类别id

    void returnSmsBody(int position) {
        Intent intent = new Intent();
        // Result code 3 carries the row's sms_info as smsBody; position must lie within smsList.
        intent.putExtra("smsBody", smsList.get(position).get("sms_info"));//短信内容
        intent.setClass(context, NewMessageActivity.class);
        setResult(3, intent);
        finish();
    }


    public void initData(Bundle savedInstanceState) {
        smsList = new ArrayList<HashMap<String,String>>();
        loader = new SelectSmsLibraryManager(this);
    }

    // 数据刷新
    public void onDataRefresh(String result) {
        smsList = loader.queryByType(typeId);
        adapter.notifyDataSetChanged();
    }

    public void readExtras() {
        titleText = startIntent.getStringExtra(extraKeys[0]);
        // A missing or blank sms_type_id falls back to "-1000"; a non-numeric value makes
        // Integer.valueOf throw.
        typeId = Integer.valueOf(UiUtils.defaultIfBlank(startIntent.getStringExtra(extraKeys[1]), "-1000"));
    }

    public void bindViews() {
        titleView = (TextView) findViewById(R.id.title_view);
        backButton = (Button) findViewById(R.id.back_button);
        addButton = (Button) findViewById(R.id.add_button);

        listView = (ListView) findViewById(R.id.list_view);
    }

    public void setupAdapter() {
        titleView.setText(titleText);
        adapter = new SelectSmsLibraryAdapter(this, this);
        listView.setAdapter(adapter);
    }

    public void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        addButton.setOnClickListener(new RefreshClickListener2(this));

        listView.setOnItemClickListener(new LibraryItemClickListener(this));
    }

    public void loadSmsList() {
        smsList = loader.queryByType(typeId);
        // Only an empty local result calls loadLibraryInfo, passing true with the type id.
        if(smsList.size() <= 0) {
            loader.loadLibraryInfo(true, typeId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_library_info_list);

        readExtras();
        initData(savedInstanceState);
        bindViews();
        setupAdapter();
        bindListeners();
        loadSmsList();
    }
}
