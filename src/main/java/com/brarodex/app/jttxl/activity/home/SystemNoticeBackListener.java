/*
 * Back button handler for SystemNoticeActivity that finishes the activity and returns to the
 * screen below it.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;

/**     
 * 
 * @ClassName: SystemNoticeBackListener 
 * @Description: 返回事件
 *
 */
class SystemNoticeBackListener implements View.OnClickListener {
	final SystemNoticeActivity activity;
	
	SystemNoticeBackListener(SystemNoticeActivity activity){
		this.activity=activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
