package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonProblemsWebClient extends WebViewClient {
	ProgressDialog progressDialog;
	final CommonProblemsActivity activity;

	CommonProblemsWebClient(CommonProblemsActivity paramCommonProblemsActivity)
	{
		this.activity = paramCommonProblemsActivity;
		// ProgressDialog.show() displays the dialog at once, so activity.context must already be
		// set.
		this.progressDialog = ProgressDialog
				.show(this.activity.context, null, "页面加载中，请稍后..");
	}

	/**
	 * The same dialog is reused: it is shown on each page start and cancelled on each finish.
	 */
	public void onPageFinished(WebView paramWebView, String paramString) {
		this.progressDialog.cancel();
		super.onPageFinished(paramWebView, paramString);
	}

	public void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		this.progressDialog.show();
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}

	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		paramWebView.loadUrl(paramString);
		return true;
	}
}
