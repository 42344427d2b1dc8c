/*
 * Shows a loading dialog while pages load in the exchange record WebView, and keeps navigation
 * inside that view.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RecordWebViewClient extends WebViewClient {

	final ScoreExchangeRecordActivity activity;
	ProgressDialog loadingDialog;
	
	RecordWebViewClient(ScoreExchangeRecordActivity activity) {
		this.activity = activity;
		// The dialog appears as soon as the client is created, before any page starts;
		// onPageStarted shows it again and onPageFinished cancels it.
		loadingDialog = ProgressDialog.show(this.activity.context, null, "页面加载中，请稍后..");
	}
	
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
		// A URL that does not contain tel: is loaded in this same WebView and reported as handled;
		// a URL containing it goes to the default handling.
		if (url.indexOf("tel:") < 0) {
			view.loadUrl(url);
			return true;
        }
		return super.shouldOverrideUrlLoading(view, url);
	}
	
}
