/*
 * Lists feedback questions for one type with pull-to-refresh and paging, and offers a type filter
 * popup, search, a new-feedback entry and a common-problems entry. onCreate obtains pullManager,
 * creates the QuestionMainHandler, reads typeId and typeName from the intent and posts message 3
 * to the handler, and only then runs initViews and initListeners. initListeners attaches a
 * QuestionListAdapter2, an item click listener and the first-page and next-page callbacks, then
 * passes the first-page holder to pullManager.a. Every button shares this activity's onClick,
 * which dispatches on the view id.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.ab.view.pullview.AbPullToRefreshListView;
import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.ListPopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问题反馈列表页
 * 
 */
public class QuestionMainActivity extends BaseActivity implements
        View.OnClickListener {
    private Button backButton;
    Button typeNameView;
    private EditText searchEdit;
    private LinearLayout searchLayout;
    private LinearLayout feedbackLayout;
    private Button commonProblemsButton;
    public ProgressBar loadingView;
    String logTag = "QuestionMainActivity";

    private ListPopup typePopup = null;
    /**
     * listScope holds "0" or "1"; the two scope cases in onClick set it before posting message 1
     * to the handler.
     */
    String listScope = "0";
    QuestionMainHandler handler = null;
    AbPullToRefreshListView pullController = null;
    QuestionListAdapter2 pullAdapter;
    int pageNo = 1;
    private com.ab.c.c pullManager = null;

    ArrayList<HashMap<String, String>> questionList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> pendingQuestions = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> cachedDataList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> typeItems = new ArrayList<HashMap<String, String>>();

    String sortType = "0";
    String sortOrder = "0";
    String listMode = "1";
    boolean hasMore = true;
    String loadMode = "1";
    String selectedFeedbackId = "0";
    String userId = "0";
    boolean isLoading;
    /**
     * typeId is overwritten in onCreate with the intent's "typeId" extra, and initViews sets it to
     * "0" when typeName is empty; the search screen receives this value.
     */
    String typeId = "";
    private String typeName = "";

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.bt_back);
        commonProblemsButton = (Button) findViewById(R.id.bt_commonquest);
        searchLayout = (LinearLayout) findViewById(R.id.query_layout);
        searchEdit = (EditText) findViewById(R.id.search_query_txt);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        typeNameView = (Button) findViewById(R.id.btn_type);
        // If the intent had no "typeName" extra, getStringExtra returns null, which is not equal
        // to "" and so takes this branch. Only an explicitly empty name falls through to the
        // all-types label and forces typeId to "0".
        if (!"".equals(typeName)) {
            typeNameView.setText(typeName);
        } else {
            typeNameView.setText("所有分类");
            typeId = "0";
        }
        loadingView = (ProgressBar) findViewById(R.id.wait_progress_bar);
        pullController = (AbPullToRefreshListView) findViewById(R.id.all_feedbacks_listview);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        commonProblemsButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        typeNameView.setOnClickListener(this);

        pullAdapter = new QuestionListAdapter2(
                QuestionMainActivity.this, context);
        pullController.a(pullAdapter);

        pullController.setOnItemClickListener(new QuestionMainItemClickListener(
                this));

        com.ab.c.b firstLoadListener = new com.ab.c.b();
        firstLoadListener.a = new QuestionMainRefreshCallback(this);

        com.ab.c.b nextLoadListener = new com.ab.c.b();
        nextLoadListener.a = new QuestionMainLoadMoreCallback(this);

        pullController.a(firstLoadListener);
        pullController.b(nextLoadListener);

        // 第一次进来直接显示刷新
        pullManager.a(firstLoadListener);
    }

    private void showTypePopup() {
        // The popup, its adapter and its list are built only on the first call and reused
        // afterwards. SimpleAdapter keeps a reference to the typeItems list itself, so later
        // changes to typeItems appear once the adapter is notified.
        if (typePopupWindow == null) {
            typeListAdapter = new SimpleAdapter(
                    context, typeItems,
                    R.layout.paramtype_select_item, new String[]{"type_name" },
                    new int[]{R.id.paramtype_select_name });

            View contentView = getLayoutInflater().inflate(
                    R.layout.questionmain_type_popup, null);

            ListView listView = (ListView) contentView
                    .findViewById(R.id.popup_listview);

            listView.setAdapter(typeListAdapter);
            listView.setOnItemClickListener(typeItemClickListener);
            // The popup has a fixed width of 140 dp converted to pixels and a height that wraps
            // its content. Focusable and outside-touchable are set together with a background, so
            // the popup takes input and closes on a touch outside it.
            typePopupWindow = new PopupWindow(contentView,
                    UiUtils.dipToPx(context, 140.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_icon));
            typePopupWindow.setFocusable(true);
            typePopupWindow.setOutsideTouchable(true);
        }
        // The negative x offset centers the popup under the button. Example: with a 280 px popup
        // and a 200 px button, the offset is -(280 - 200) / 2 = -40, which shifts the popup 40 px
        // left so it overhangs 40 px on each side.
        typePopupWindow.showAsDropDown(typeNameView, -(typePopupWindow.getWidth() - typeNameView.getWidth())/2, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commonquest: {
                startActivity(new Intent(activity, CommonProblemsActivity.class));
                break;
            }
            case R.id.bt_back: {
                activity.finish();
                break;
            }
            case R.id.btn_type: {
                showTypePopup();
                break;
            }
            case R.id.search_query_txt: {
                Intent qIntent = new Intent(activity,
                        FaqQueryActivity.class);
                // The search screen receives typeId as it stands at click time, which is "0" when
                // no type name was given.
                qIntent.putExtra("typeId",  typeId);
                startActivity(qIntent);
                break;
            }
            case R.id.feedback_layout: {
                startActivity(new Intent(activity, CreateFeedBackActivity.class));
                break;
            }
			// Both scope cases change listScope before posting message 1, so the new value is
			// already in place when the handler processes that message.
			case R.id.bt_all: {
                listScope = "0";
				handler.sendEmptyMessage(1);
                break;
            }
			case R.id.bt_pending: {
                listScope = "1";
				handler.sendEmptyMessage(1);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.questionmain_layout);
        // pullManager must be set before initListeners, which calls pullManager.a, and handler
        // must exist before the sendEmptyMessage call below.
        pullManager = com.ab.c.c.a();
        handler = new QuestionMainHandler(QuestionMainActivity.this);
        // typeId and typeName must be read before initViews, which tests typeName and may reset
        // typeId.
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        handler.sendEmptyMessage(3);
        initViews();

        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    SimpleAdapter typeListAdapter = null;
    PopupWindow typePopupWindow = null;

    /**
     * 类型选择事件响应
     */
    private AdapterView.OnItemClickListener typeItemClickListener = new QuestionMainTypeSelectListener(this);

}
