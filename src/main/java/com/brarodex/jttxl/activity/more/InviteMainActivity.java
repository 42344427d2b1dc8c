/*
 * Invitation home screen. A web view with JavaScript and zoom loads the invite page, and three
 * buttons get listeners that hold this activity. onCreate runs initViews, initWebView and
 * initListeners in that order, because both later steps dereference the views bound first. The
 * loading dialog is built in initViews as non-cancelable, and is not shown within this class.
 */
package com.brarodex.jttxl.activity.more;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.base.BaseActivity;

/**
 * 邀请主界面
 */
public class InviteMainActivity extends BaseActivity {
    private WebView webView; // 网页视图
    /**
     * The host is MyApplication.localServer when that string is non-empty, otherwise a fixed
     * fallback host. The URL is built once, when the activity instance is created, so later
     * changes to localServer do not affect a screen that is already open.
     */
    private String url = "http://" + (MyApplication.localServer.length() > 0 ? MyApplication.localServer : "203.0.113.10") + "/invite_main.html";
    private Button resultButton, inviteButton, eventsButton; // 查看结果按钮、邀请按钮、活动推荐按钮
    private ProgressDialog loadingDialog;

    private void initViews() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在加载，请稍候...");
        // Non-cancelable means Back does not dismiss the dialog, so whatever shows it must also
        // dismiss it.
        loadingDialog.setCancelable(false);

        inviteButton = (Button) findViewById(R.id.invite_btn);
        resultButton = (Button) findViewById(R.id.result_btn);
        eventsButton = (Button) findViewById(R.id.right_btn);
        webView = (WebView) findViewById(R.id.main_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new InviteMainWebViewClient(this));
        // Style 0 is the inside-overlay constant, so this call replaces the outside-overlay style
        // set at the start of the method.
        webView.setScrollBarStyle(0);
    }

    private void initListeners() {
        inviteButton.setOnClickListener(new InviteMainSelectListener(this));
        resultButton.setOnClickListener(new InviteMainShareListener(this));
        eventsButton.setOnClickListener(new InviteMainEventsListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invite_main);

        initViews();
        initWebView();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
