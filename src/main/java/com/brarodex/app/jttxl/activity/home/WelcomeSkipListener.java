/*
 * Skip handler of the shortcut-choice dialog: it records the same first-run and version
 * preferences as the confirm path without creating shortcuts, closes the dialog and starts
 * InitThread.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.DialogInterface;

class WelcomeSkipListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeSkipListener(WelcomeActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.prefs.putBoolean("p_frist", false);
		this.activity.prefs.putString("p_isshow_shortcut", this.activity.currentVersion);
		dialog.dismiss();
		// 初始化线程
		InitThread it = new InitThread(this.activity);
		it.start();
	}
}
