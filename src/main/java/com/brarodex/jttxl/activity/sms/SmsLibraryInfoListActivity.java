/*
 * Lists the SMS library entries of one type and offers a forward or copy menu for each one.
 * onCreate calls readExtras, initData, bindViews, setupAdapter, bindListeners and loadSmsList in
 * order, so the type id from the intent is set before the loader is built and queried. An empty
 * local result asks the loader to fetch, and onDataRefresh re-queries by type and refreshes the
 * adapter.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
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
 * 功能描述: 具体短信库类别的短信列表
 *
 * @类名: SmsLibraryInfoListActivity
 */
public class SmsLibraryInfoListActivity extends BaseActivity{

    public static final String[] extraKeys = {"title", "sms_type_id"};// 外部传递参数

    private TextView titleView; // 界面标题
    private Button backButton; // 返回按钮

    private Button addButton; // 添加按钮

    private ListView listView; // 短信列表

    private String tag = "SmsLibraryInfoListActivity";

    ArrayList<HashMap<String, String>> infoList;

    private String titleText = ""; // 标题

    private final int invalidId=-1000; // 默认类型id

    SmsLibraryInfoListManager loader; // 短信信息列表管理者对象

    private SmsLibraryInfoListAdapter adapter; // 适配器

    /**
     * setItems reports the tapped index, so for SmsLibraryInfoListMenuListener 0 is 转发 and 1 is
     * 复制; changing the order changes what each choice does.
     */
    private String[] menuItems = {"转发", "复制"}; // 短信库管理项菜单内容

    int typeId = invalidId; // 短信库类别id

    void showItemMenu(final int position) {
        // The list position is handed to the menu listener so the chosen action applies to that
        // entry; the dialog can be dismissed with back.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle("提示")
                .setItems(menuItems, new SmsLibraryInfoListMenuListener(this, position))
                .setNegativeButton("取消", new SmsLibraryInfoListDialogCancelListener(this))
                .show();
    }

    public void initData(Bundle savedInstanceState) {
        infoList = new ArrayList<HashMap<String, String>>();
        loader = new SmsLibraryInfoListManager(this);
    }

    // 数据刷新
    public void onDataRefresh(String result) {
        infoList = loader.queryByType(typeId);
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
        adapter = new SmsLibraryInfoListAdapter(this, this);
        listView.setAdapter(adapter);
    }

    public void bindListeners() {
        backButton.setOnClickListener(new SmsLibraryInfoListBackListener(this));
        addButton.setOnClickListener(new SmsLibraryInfoListRefreshListener(this));

        listView.setOnItemClickListener(new SmsLibraryInfoListItemClickListener(this));
    }

    public void loadSmsList() {
        infoList = loader.queryByType(typeId);
        // Only an empty local result calls loadLibraryInfo, passing true with the type id.
        if(infoList.size() <= 0) {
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
