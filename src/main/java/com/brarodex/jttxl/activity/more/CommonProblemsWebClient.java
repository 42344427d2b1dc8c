/*
 * Keeps page loads inside the WebView and ties a progress dialog to them: the dialog is created
 * and shown at construction, shown again as each page starts, and cancelled when it finishes.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonProblemsWebClient extends WebViewClient {
	ProgressDialog progressDialog;
	final CommonProblemsActivity activity;

	CommonProblemsWebClient(CommonProblemsActivity activity)
	{
		this.activity = activity;
		this.progressDialog = ProgressDialog
				.show(this.activity.context, null, "页面加载中，请稍后..");
	}

	public void onPageFinished(WebView view, String url) {
		this.progressDialog.cancel();
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		this.progressDialog.show();
		super.onPageStarted(view, url, favicon);
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// Loading the link in this same view and returning true keeps navigation inside the
		// WebView.
		view.loadUrl(url);
		return true;
	}
}
