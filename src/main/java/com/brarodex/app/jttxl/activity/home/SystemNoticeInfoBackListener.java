/*
 * Back button handler for SystemNoticeInfoActivity that finishes the detail screen and returns to
 * the screen below it.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;

/**     
 * 
 * @ClassName: SystemNoticeInfoBackListener 
 * @Description: 返回事件
 *
 */
class SystemNoticeInfoBackListener implements View.OnClickListener {
	final SystemNoticeInfoActivity activity;

	SystemNoticeInfoBackListener(SystemNoticeInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
