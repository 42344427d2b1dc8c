/*
 * Shows a loading dialog while pages load in the invite-result WebView and keeps navigation inside
 * it, except for links containing "tel:".
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InviteResultWebViewClient extends WebViewClient {

	final InviteResultActivity activity;
	
	InviteResultWebViewClient(InviteResultActivity activity) {
		this.activity = activity;
		// The dialog shows at construction. onPageStarted shows it again for each load, and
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

		// A URL containing "tel:" anywhere, such as "tel:123", is not loaded. Returning true still
		// stops the WebView's default handling, so such a link does nothing.
		int index = url.indexOf("tel:");
		if (index < 0) {
			view.loadUrl(url);
		}
		return true;
	}
}
