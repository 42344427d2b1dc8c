/*
 * Lists every SMS group from tb_sms_group in a ListView, with a back button and a create button,
 * and reloads the list each time the screen resumes. onCreate finds the views and attaches the
 * button listeners. onResume then queries the table and installs a new adapter and item-click
 * listener, so groups added or changed on other screens appear when the user returns.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DivideGroupListActivity extends BaseActivity {

    DatabaseHelper dbHelper;
    Context context = null;
    private Button backButton;
    private Button createButton;
    private ListView groupList;
    ProgressDialog progressDialog = null;

    /**
     * 初始化界面控件
     */
    private void initViews() {

        progressDialog = new ProgressDialog(DivideGroupListActivity.this);
        groupList = (ListView) findViewById(R.id.divide_group_list);
        backButton = (Button) findViewById(R.id.cust_add_back_btn);
        createButton = (Button) findViewById(R.id.group_list_create_btn);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new FinishClickListener(this));

        createButton.setOnClickListener(new ShowGroupDialogListener(this));
    }

    private void loadGroups() {
        // Every column is read, ordered by group_id; the argument array is null because the SQL
        // has no placeholders.
        ArrayList<HashMap<String, String>> groups = this.dbHelper.queryList("select * from tb_sms_group order by group_id", null);
        // A new adapter is built on each reload rather than updating the old one.
        GroupListAdapter groupListAdapter = new GroupListAdapter(this, groups);
        groupList.setAdapter(groupListAdapter);
        // The click listener receives the adapter so it can look up the tapped group's row.
        groupList.setOnItemClickListener(new GroupItemClickListener(this, groupListAdapter));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.divide_group_list_layout2);
        context = this;
        this.dbHelper = new DatabaseHelper(this);
        this.initViews();
        this.bindListeners();

    }

    @Override
    protected void onResume() {
        // onResume also runs after onCreate, so the first load happens here, after initViews has
        // found groupList.
        loadGroups();
        super.onResume();
    }
}
