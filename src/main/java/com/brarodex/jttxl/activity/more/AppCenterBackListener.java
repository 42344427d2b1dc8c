/*
 * Click listener that closes the app center page by finishing the activity it was given.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

/** 返回按钮：关闭当前页面 */
class AppCenterBackListener implements View.OnClickListener {
	final AppCenterActivity activity;

	AppCenterBackListener(AppCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
