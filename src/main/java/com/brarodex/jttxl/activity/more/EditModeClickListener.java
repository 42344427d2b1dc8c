/*
 * Click handler for the edit toggle on the user info screen: it flips edit mode, and on leaving it
 * saves the input and uploads the avatar.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	EditModeClickListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// 切换编辑模式
		this.activity.toggleEditMode();
		// toggleEditMode has already run, so false here means the user has just finished editing.
		if (!this.activity.editing) {
			this.activity.hideKeyboard();
			this.activity.updateFromInput();
			this.activity.uploadFace(true);
		}
	}
}
