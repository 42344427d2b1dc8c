/*
 * Dialog-style screen that lists other-enterprise card entries to invite. onCreate sets the
 * layout, creates a database helper and a non-cancelable progress dialog, and binds the views.
 * Every onResume reloads the list from OtherEntDao, keeps only the entries with a non-blank
 * card_num, and toggles the result and empty layouts. The adapter and the listeners on the company
 * name and confirm button hold this activity; listData is package-visible so they can reach the
 * current rows.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择政企信息界面
 */
public class InviteSelectDialogActivity extends BaseActivity {
    /**
     * 视图组件
     */
    private ListView listView; // 列表视图
    private Button confirmButton; // 确定按钮
    private LinearLayout resultLayout, emptyLayout; // 查询结果布局、空白项布局
    private TextView companyName; // 公司名称
    private String companyNameText = ""; // 公司名称的文本
    private InviteSelectAdapter adapter; // 适配器

    private DatabaseHelper helper = null; // 数据库帮助类
    // 存储他类型人员信息,名片
    ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
    ProgressDialog loadingDialog;

    /**
     * 初始化视图组件
     */
    private void initViews() {
        // 公司名称
        companyName = (TextView) findViewById(R.id.ent_name);
        // 设置公司名称
        User user = UserInfoStore.getUser(context);
        // Prefers the trimmed short enterprise name and falls back to the full name. If reading
        // either name throws, the stack trace is printed and the name stays empty.
        try {
            String temp = CommonUtils.trimOrEmpty(user.getEntSimpName());
            if (temp == null || temp.length() == 0) {
                temp = CommonUtils.trimOrEmpty(user.getEntName());
            }
            companyNameText = temp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        companyName.setText(companyNameText);
        // Tapping the company name is wired to a submit listener that holds this activity.
        companyName.setOnClickListener(new InviteSelectSubmitListener(this));

        // 列表
        listView = (ListView) findViewById(R.id.listView);
        adapter = new InviteSelectAdapter(this, context);
        listView.setAdapter(adapter);

        // 结果布局、空白项布局
        resultLayout = (LinearLayout) findViewById(R.id.select_model_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.right_layout);

        // 确定按钮
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new InviteSelectCloseListener(this));
    }

    /**
     * Handles three cases. An empty query hides the result layout and clears listData, without
     * changing the empty layout. Rows with a card_num replace listData, show both layouts and
     * notify the adapter. Rows that all lack a card_num show the empty layout, hide the results
     * and clear listData. Example: three rows with card_num " ", "A1" and "B2" give a two-row
     * list.
     */
    private void refreshList() {
        ArrayList<HashMap<String, String>> tempList = OtherEntDao.queryOtherEntInfoList(this);
        if (tempList.size() == 0) {
            resultLayout.setVisibility(View.GONE);
            listData.clear();
        } else {
            ArrayList<HashMap<String, String>> showList = new ArrayList<HashMap<String, String>>();
            boolean flag = false;
            for (HashMap<String, String> map : tempList) {
                String cardID = CommonUtils.trimOrEmpty(map.get("card_num"));
                // trimOrEmpty turns a missing or whitespace-only card_num into "", so such rows
                // are skipped.
                if (!"".equals(cardID)) {
                    showList.add(map);
                    flag = true;
                }
            }
            // Each refresh replaces listData with a new list object rather than filling the old
            // one in place.
            listData = showList;
            if (flag) {
                resultLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                listData.clear();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout with setContentView directly, unlike the base-class setContentLayout
        // used by the other screens here.
        setContentView(R.layout.activity_invite_dialog_select);
        helper = new DatabaseHelper(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        initViews();
    }

    @Override
    protected void onResume() {
        // IMS模式下横屏显示
        final String mode = DisplayUtils.getDeviceType(this);
        // Orientation is requested and the list is re-queried before super.onResume, so the data
        // is reloaded every time the screen comes back to the front.
        if ("IMS".equals(mode)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        refreshList();
        super.onResume();
    }
}
