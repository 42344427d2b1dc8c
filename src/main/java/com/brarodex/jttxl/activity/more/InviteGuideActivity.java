/*
 * Invitation tutorial screen. onCreate binds a web view, a guide image and previous and next
 * buttons, and gives each button a listener that holds this activity. initWebView then enables
 * JavaScript and zoom, loads the secure host plus invite_guide.html, and attaches a client that
 * holds this activity. The views must be bound before initWebView dereferences webView.
 */
package com.brarodex.jttxl.activity.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;

/**
 * 邀请教程界面
 */
public class InviteGuideActivity extends BaseActivity {
    private WebView webView; // 网页视图
    /**
     * The path is relative and is appended to Endpoints.getSecureHost() with no separator.
     */
    private String pagePath = "invite_guide.html"; // 页面路径
    private ImageView guideImage; // 引导文字图片
    private Button prevButton, nextButton; // 上一步按钮、下一步按钮

    private void initViews() {
        // 网页视图
        webView = (WebView) findViewById(R.id.guide_webview);

        // 指引文字图片
        guideImage = (ImageView) findViewById(R.id.guide_image);

        // 上一步、下一步按钮
        prevButton = (Button) findViewById(R.id.prev_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        prevButton.setOnClickListener(new InviteGuideCloseListener(this));
        nextButton.setOnClickListener(new InviteGuideStartListener(this));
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
        // Style 0 is the inside-overlay constant and overrides the outside-overlay style set just
        // above, before the page starts loading.
        webView.setScrollBarStyle(0);
        String url = Endpoints.getSecureHost() + pagePath;
        webView.loadUrl(url);
        webView.setWebViewClient(new InviteGuideWebViewClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invite_guide);

        initViews();
        initWebView();
    }
}
