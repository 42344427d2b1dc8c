/*
 * Invitation results screen. onCreate creates a handler that holds this activity, binds the
 * counter views and the web view, and then initWebView loads the invite-count action for the
 * current user with a client that holds this activity and resets all five counters to zero.
 * Finally it posts message 1 to the handler. showCounts is package-visible so collaborators can
 * push the comma-separated statistics string into the counters.
 */
package com.brarodex.jttxl.activity.more;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.CommonUtils;

/**
 * 邀请结果界面
 */
public class InviteResultActivity extends BaseActivity {
    private WebView webView; // 网页视图
    private Button backButton; // 返回按钮
    private TextView countView, amountView, rewardCountView, rewardAmountView, listCountView; // 邀请人数、金额、奖励人数、奖励金额、被邀请人列表人数
    ProgressDialog loadingDialog;
    private String listIds = ""; // 被邀请人列表数据
    private String tempData = ""; // 临时数据
    private String userId = "";
    private InviteResultHandler helper = null; // inviteResultHelper对象
    /**
     * The user id is appended to this path unencoded, as the value of the userId parameter.
     */
    private String countPath = "invite!inviteCount.action?userId=";

    /**
     * 显示逗号分隔的统计数据
     */
    final void showCounts(String counts) {
        String[] temp = counts.split(",");
        countView.setText(temp[0] + "人");
        amountView.setText(temp[1] + "元");
        rewardCountView.setText(temp[2] + "人");
        rewardAmountView.setText(temp[3] + "元");
        if ("-1".equals(temp[4])) listCountView.setText("0人");
        else {
            listIds = temp[4];
            // Splitting with a limit of 5 keeps everything after the fourth comma as one string,
            // which is split again to count the invitees. For example, "3,15,2,10,a,b,c" gives
            // "a,b,c", so 3人 is shown.
            String[] arr = counts.split(",", 5)[4].split(",");
            listCountView.setText(arr.length + "人");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listCountView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            listCountView.setLayoutParams(params);
        }
    }

    private void initViews() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在加载，请稍候...");
        loadingDialog.setCancelable(false);

        backButton = (Button) findViewById(R.id.result_back_btn);
        backButton.setOnClickListener(new InviteResultCloseListener(this));

        countView = (TextView) findViewById(R.id.count_content_view);
        amountView = (TextView) findViewById(R.id.amount_content_view);
        rewardCountView = (TextView) findViewById(R.id.reward_count_content_view);
        rewardAmountView = (TextView) findViewById(R.id.reward_amount_content_view);
        listCountView = (TextView) findViewById(R.id.list_count_content_view);

        webView = (WebView) findViewById(R.id.result_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        userId = String.valueOf(UserInfoStore.getUser(context).getUserId());
        userId = CommonUtils.trimOrEmpty(userId);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setHorizontalScrollbarOverlay(true);
        String url = Endpoints.getSecureHost() + countPath + userId;
        webView.loadUrl(url);
        webView.setWebViewClient(new InviteResultWebViewClient(this));
        // The counters start at zero, so the screen shows zeros until showCounts supplies values.
        countView.setText("0人");
        amountView.setText("0元");
        rewardCountView.setText("0人");
        rewardAmountView.setText("0元");
        listCountView.setText("0人");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invite_result);
        helper = new InviteResultHandler(this);
        initViews();
        initWebView();
        // The message goes through the handler's queue rather than running inline, after the views
        // are bound and the page load has started.
        helper.sendEmptyMessage(1);
    }
}
