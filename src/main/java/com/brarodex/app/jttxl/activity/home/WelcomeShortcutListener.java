/*
 * Confirm handler of the shortcut-choice dialog. It creates a home-screen shortcut for each
 * checked option that does not already exist, marks the first-run prompt as done for this version,
 * then starts InitThread.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.DialogInterface;
import android.widget.Toast;

class WelcomeShortcutListener implements DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeShortcutListener(WelcomeActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 存储勾选的对象
		StringBuilder save = new StringBuilder();
		for (int index = 0; index < this.activity.choiceChecked.length; index++) {
			if (this.activity.choiceChecked[index] == true) {
				save.append(this.activity.choiceItems[index] + ",");
			}
		}
		// The checked labels are joined with commas and split again. For example, checked items A
		// and C give "A,C," and then [A, C], while nothing checked gives one empty entry that
		// matches no shortcut.
		String[] shortcuts = save.toString().split(",");
		for (String item : shortcuts) {
			if ("政企通信录".equals(item)) {
				this.activity.shortcutDialogShown = this.activity.hasShortcut(this.activity,"政企通信录");
				if (!this.activity.shortcutDialogShown) {
					this.activity.addMainShortcut();
				} else {
					Toast.makeText(this.activity, "政企通信录桌面快捷方式已经存在", Toast.LENGTH_LONG).show();
				}
			} else if ("电话".equals(item)) {
				this.activity.shortcutDialogShown = this.activity.hasShortcut(this.activity,"电话");
				if (!this.activity.shortcutDialogShown) {
					this.activity.addJumpDialShortcut();
				} else {
					Toast.makeText(this.activity, "电话桌面快捷方式已经存在", Toast.LENGTH_LONG).show();
				}
			}
		}
		this.activity.prefs.putBoolean("p_frist", false);
		this.activity.prefs.putString("p_isshow_shortcut",this.activity.currentVersion);
		// 初始化线程
		InitThread it = new InitThread(this.activity);
		it.start();
	}
}
