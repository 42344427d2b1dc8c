/*
 * Feedback home with two tabs. The all tab shows a type list and the pending tab shows a
 * pull-to-refresh question list, and both share buttons for search, new feedback and common
 * problems. onCreate obtains pullManager, creates the QuestionTypeMainHandler, looks up the views
 * and then runs initListeners. initListeners registers this activity as the click listener and
 * simulates a click on the all tab. It then attaches a QuestionListAdapter3, an item click
 * listener and the first-page and next-page callbacks, and passes the first-page holder to
 * pullManager.a. Tab state lives in listScope and in the selected flags of the two tab buttons.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ab.view.pullview.AbPullToRefreshListView;
import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionTypeMainActivity extends BaseActivity implements
        View.OnClickListener {

    private Button backButton;
    private Button allTabButton;
    private Button pendingTabButton;
	private Button commonProblemsButton;
    private LinearLayout searchLayout;
    private EditText searchEdit;
    private RelativeLayout pendingLayout;
    private LinearLayout feedbackLayout;
    public ProgressBar progressBar;
    private LinearLayout typeListLayout;
    ListView listView;
    String logTag = "QuestionMainActivity";

    AbPullToRefreshListView pullController = null;
    QuestionListAdapter3 questionAdapter;
    QuestionTypeAdapter typeAdapter;
    private com.ab.c.c pullManager = null;
    int pageNo = 1;

    ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    /**
     * 缓存待处理列表数据
     */
    ArrayList<HashMap<String, String>> pendingQuestions = new ArrayList<HashMap<String, String>>();

	private ArrayList<HashMap<String, String>> cachedDataList;
    /**
     * cachedDataList and resultBuffer start null, unlike the other lists in this class, which
     * start empty.
     */
    ArrayList<HashMap<String, String>> resultBuffer;
    String sortType = "0";
    String sortOrder = "0";
    boolean hasMore = true;
    String selectedFeedbackId = "0";
    String userId = "0";
    boolean isLoading;
    ArrayList<HashMap<String, String>> typeItems = new ArrayList<HashMap<String, String>>();

    /**
     * listScope is "0" for the all tab and "1" for the pending tab; onClick sets it before posting
     * a message to the handler.
     */
    String listScope = "0";
    QuestionTypeMainHandler handler = null;

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.bt_back);
        allTabButton = (Button) findViewById(R.id.bt_all);
        pendingTabButton = (Button) findViewById(R.id.bt_pending);
		commonProblemsButton = (Button)findViewById(R.id.bt_commonquest);
        searchLayout = (LinearLayout) findViewById(R.id.query_layout);
        searchEdit = (EditText) findViewById(R.id.search_query_txt);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        progressBar = (ProgressBar) findViewById(R.id.wait_progress_bar);
        typeListLayout = (LinearLayout) findViewById(R.id.type_list_layout);
        listView = (ListView) findViewById(R.id.type_list);
        pendingLayout = (RelativeLayout) findViewById(R.id.pending_layout);
        pullController = (AbPullToRefreshListView) findViewById(R.id.all_feedbacks_listview);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        allTabButton.setOnClickListener(this);
        pendingTabButton.setOnClickListener(this);
		commonProblemsButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        // performClick runs onClick with this button, so it must come after the listener
        // registration above. It also relies on handler having been created in onCreate, because
        // the bt_all case posts message 3 and would throw a NullPointerException on a null
        // handler.
        allTabButton.performClick();

        questionAdapter = new QuestionListAdapter3(
	            QuestionTypeMainActivity.this, context);
        pullController.a(questionAdapter);

        pullController.setOnItemClickListener(new QuestionTypeItemClickListener(
	            this));

        com.ab.c.b firstLoadListener = new com.ab.c.b();
        firstLoadListener.a = new QuestionTypeRefreshCallback(this);

        com.ab.c.b nextLoadListener = new com.ab.c.b();
        nextLoadListener.a = new QuestionTypeLoadMoreCallback(this);

        pullController.a(firstLoadListener);
        pullController.b(nextLoadListener);

        // 第一次进来直接显示刷新
        pullManager.a(firstLoadListener);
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
            case R.id.search_query_txt: {
                Intent qIntent = new Intent(activity,
                        FaqQueryActivity.class);
                // Unlike QuestionMainActivity, this screen always sends typeId "0" to the search
                // screen.
                qIntent.putExtra("typeId", "0");
                startActivity(qIntent);
                break;
            }
            case R.id.feedback_layout: {
                startActivity(new Intent(activity, CreateFeedBackActivity.class));
                break;
            }
            // The two tab cases mirror each other. The chosen button is selected with white text
            // and the other is deselected with list-title blue text, the type list and the pending
            // panel swap visibility, and the feedback layout stays visible.
            case R.id.bt_all: {
                allTabButton.setSelected(true);
                pendingTabButton.setSelected(false);
                allTabButton.setTextColor(getResources().getColor(R.color.white));
                pendingTabButton.setTextColor(getResources().getColor(R.color.list_title_blue));

                feedbackLayout.setVisibility(View.VISIBLE);
                typeListLayout.setVisibility(View.VISIBLE);
                pendingLayout.setVisibility(View.GONE);
                listScope = "0";
                // The all tab posts message 3 without clearing any list, whereas the pending tab
                // clears its cache first.
                handler.sendEmptyMessage(3);
                break;
            }
            case R.id.bt_pending: {
                pendingTabButton.setSelected(true);
                allTabButton.setSelected(false);
                pendingTabButton.setTextColor(getResources().getColor(R.color.white));
                allTabButton.setTextColor(getResources().getColor(R.color.list_title_blue));

                feedbackLayout.setVisibility(View.VISIBLE);
                typeListLayout.setVisibility(View.GONE);
                pendingLayout.setVisibility(View.VISIBLE);
                listScope = "1";
				// The pending cache is emptied before message 1 is posted, so rows kept from an
				// earlier visit are no longer in pendingQuestions when the handler processes that
				// message.
				pendingQuestions.clear();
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
        setContentLayout(R.layout.questiontype_main_layout);
        // pullManager and handler are both assigned before initViews and initListeners, which
        // depend on them through pullManager.a and the simulated tab click.
        pullManager = com.ab.c.c.a();
	    handler = new QuestionTypeMainHandler(QuestionTypeMainActivity.this);
        initViews();
        initListeners();
    }
}
