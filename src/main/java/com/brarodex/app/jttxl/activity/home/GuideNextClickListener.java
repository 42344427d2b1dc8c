/*
 * Handles the guide screen's next button: it opens MainPageActivity with FLAG_ACTIVITY_CLEAR_TOP
 * and finishes GuideActivity, so back navigation does not return to the guide.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.view.View;

class GuideNextClickListener implements View.OnClickListener{
    final GuideActivity activity;

    GuideNextClickListener(GuideActivity activity){
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		// 进入主页
		Intent i = new Intent();
		i.setClass(this.activity.context, MainPageActivity.class);
		// 在Activity的栈中已经存在该Activity的实例，那么新的Intent会被放置到这个Activity实例所在的task的顶部
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(i);
		this.activity.finish();
	}
}
