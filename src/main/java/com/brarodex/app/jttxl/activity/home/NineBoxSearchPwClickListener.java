/*
 * Click handler on the nine-box lock screen that opens SearchNineBoxPwActivity on top of it. The
 * lock activity is not finished, so going back from that screen returns to the lock.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.ninebox.SearchNineBoxPwActivity;

/**
 * 
 * @ClassName: NineBoxSearchPwClickListener 
 * @Description:  跳转到找回九宫格解锁密码
 *
 */
class NineBoxSearchPwClickListener implements View.OnClickListener {

	final NineBoxLockActivity activity;


	NineBoxSearchPwClickListener(NineBoxLockActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent searchPwIntent = new Intent(activity.thisActivity,	SearchNineBoxPwActivity.class);
		activity.thisActivity.startActivity(searchPwIntent);
	}

}
