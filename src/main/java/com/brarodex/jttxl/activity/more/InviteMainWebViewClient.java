/*
 * Shows a loading dialog while pages load in the invite-main WebView and keeps link navigation
 * inside that WebView.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InviteMainWebViewClient extends WebViewClient {

	final InviteMainActivity activity;
	
	InviteMainWebViewClient(InviteMainActivity activity) {
		this.activity = activity;
		// The dialog shows at construction. onPageStarted shows it again for every load, and
		// onPageFinished cancels it.
		loadingDialog = ProgressDialog.show(activity.context, null, "页面加载中，请稍后..");
	}
	
	ProgressDialog loadingDialog;
	
	@Override
	public void onPageFinished(WebView view, String url) {
		loadingDialog.cancel();
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		loadingDialog.show();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link is loaded in this same WebView, so the default handling is skipped.
		view.loadUrl(url);
		return true;
	}
}
