/*
 * Shows the FAQ page in a WebView. onCreate reads the current user, finds the close button and
 * WebView, then turns on JavaScript and zoom and loads the FAQ path from the secure host. The
 * close button gets a listener that holds this activity, and page events go to
 * CommonProblemsWebClient.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

/**
 * 功能： 更多 —— 常见问题 子页面
 */
public class CommonProblemsActivity extends BaseActivity {
	private Button closeButton;
	private WebView webView;
	private User currentUser;
	private String faqPath = "client_pages/faq.jsp";

	private void initViews() {
		closeButton = (Button) findViewById(R.id.faq_close_btn);
		closeButton.setOnClickListener(new CommonProblemsFinishListener(this));

		webView = (WebView) findViewById(R.id.common_problems_web);

	}
	
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setHorizontalScrollbarOverlay(true);

		// The path is appended with no separator, so any slash between host and path has to come
		// from getSecureHost.
		String url = Endpoints.getSecureHost() + faqPath;
		webView.loadUrl(url);

		webView.setWebViewClient(new CommonProblemsWebClient(this));

		// This later call replaces the scroll bar style set near the top of this method.
		webView.setScrollBarStyle(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_more_commonproblems);

		currentUser = UserInfoStore.getUser(context);

		// initViews must come first because initWebView uses webView.
		initViews();

		initWebView();

	}

}
