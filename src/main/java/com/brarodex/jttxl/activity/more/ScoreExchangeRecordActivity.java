/*
 * Shows the signed-in user's exchange records in a WebView. onCreate loads the user and finds the
 * back button and WebView. It then builds a page address from the secure host, the fixed action
 * path and the user's id, and loads it. The user must be read before initWebView, since the
 * address needs its id.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

public class ScoreExchangeRecordActivity extends BaseActivity {
	private User user;
	private Button backButton;
	private WebView webView;

	/**
	 * Ends with userId=, so the id is appended straight after it; an id of 42 gives
	 * signin!getsigninExchange.action?userId=42 after the host.
	 */
	private String recordUrlSuffix = "signin!getsigninExchange.action?userId=";

	private void initViews() {
		backButton = (Button) findViewById(R.id.record_back_id);
		backButton.setOnClickListener(new RecordBackListener(this));
		webView = (WebView) findViewById(R.id.score_record_id);

	}

	private void initWebView() {
		// JavaScript is switched on for the loaded page, and zoom uses the built-in controls.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setHorizontalScrollbarOverlay(true);
		String url = Endpoints.getSecureHost() + recordUrlSuffix + user.getUserId();
		webView.loadUrl(url);
		webView.setWebViewClient(new RecordWebViewClient(this));
		// This later call replaces the outside-overlay style set above, so inside overlay is what
		// stays.
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(R.layout.exchange_record);
		user = UserInfoStore.getUser(context);
		initViews();
		initWebView();
	}

}
