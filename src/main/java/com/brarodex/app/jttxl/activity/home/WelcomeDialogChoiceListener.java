/*
 * Stores each toggle of the shortcut dialog in WelcomeActivity.choiceChecked at the tapped index,
 * 0 or 1 for its two items, keeping the array in step with the checkboxes.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.DialogInterface;

/**
 * 
 * @ClassName: WelcomeDialogChoiceListener 
 * @Description: 对话框条目选中监听器
 *
 */
class WelcomeDialogChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final WelcomeActivity activity;

	WelcomeDialogChoiceListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		activity.choiceChecked[which] = isChecked;

	}
}
