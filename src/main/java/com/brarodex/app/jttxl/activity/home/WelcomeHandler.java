/*
 * Handles navigation messages for WelcomeActivity: what 2 goes to LoginActivity, what 3 goes to
 * the main page, and 0 and 1 cause no navigation. Both navigating cases clear the task above the
 * target, play the open/close animation and finish the welcome screen.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.image.ConstKeys;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity){
        super();
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String version = (String) msg.obj;
			break;
		case 1:
			break;
		case 2:
			// 进入登陆
			Intent i = new Intent();
			i.setClass(this.activity, LoginActivity.class);
			// 在Activity的栈中已经存在该Activity的实例，那么新的Intent会被放置到这个Activity实例所在的task的顶部
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(i);
			this.activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			this.activity.finish();
			break;
		case 3:
			Class<?> targetActivity = MainPageActivity.class;
			String value = this.activity.prefs.getString(ConstKeys.lockKeys[0], "closed");
			// The nine-box lock screen replaces the main page only when the first lock preference
			// is "open" and the app runs in release mode; a missing preference defaults to
			// "closed".
			if("open".equals(value) && MyApplication.releaseMode){//内容锁定
				targetActivity = NineBoxLockActivity.class;
			}
			// 进入主页
			Intent targetIntent = new Intent();
			targetIntent.setClass(this.activity, targetActivity);
			// 在Activity的栈中已经存在该Activity的实例，那么新的Intent会被放置到这个Activity实例所在的task的顶部
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(targetIntent);
			this.activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
			this.activity.finish();
			break;
		}
	}
}
