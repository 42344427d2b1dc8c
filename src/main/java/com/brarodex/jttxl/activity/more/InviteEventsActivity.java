/*
 * Shows the recommended-events web page. onCreate binds the back button and the web view, and then
 * initWebView enables JavaScript and zoom, loads the secure host plus invite_events.html, and
 * attaches a web-view client that holds this activity. initViews must run first, because
 * initWebView uses the bound webView.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;

/**
 * 活动推荐界面
 */
public class InviteEventsActivity extends BaseActivity {
    private WebView webView; // 网页视图
    private String pagePath = "invite_events.html"; // 页面路径
    private Button backButton; // 返回按钮

    private void initViews() {
        // 返回按钮
        backButton = (Button) findViewById(R.id.events_back_btn);
        backButton.setOnClickListener(new InviteEventsCloseListener(this));

        // 网页视图
        webView = (WebView) findViewById(R.id.events_webview);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setHorizontalScrollbarOverlay(true);
        // The page path is appended directly to the host string; no separator is added here.
        String url = Endpoints.getSecureHost() + pagePath;
        webView.loadUrl(url);
        webView.setWebViewClient(new InviteEventsWebViewClient(this));
        // Style 0 is SCROLLBARS_INSIDE_OVERLAY, which replaces the outside-overlay style set
        // earlier in this method; the last call wins.
        webView.setScrollBarStyle(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invite_events);

        initViews();
        initWebView();
    }
}
