/*
 * Receives the result of an avatar upload and closes the progress dialog. It then reacts to the
 * status text: on success it stores the new avatar path in the saved user and syncs the face. On
 * the account-disabled code it shows that dialog, and otherwise it may show the error.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.Map;

class PhotoUploadHandler extends Handler {
	final PhotoUploadThread thread;

	/**
	 * Passed as the first argument to showHtmlDialogIf, so it decides whether error text is shown.
	 */
	private final boolean enabled;

	PhotoUploadHandler(final PhotoUploadThread thread, final boolean enabled) {
		super();
		this.thread = thread;
		this.enabled = enabled;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (this.thread.activity.progressDialog != null) {
			if (this.thread.activity.progressDialog.isShowing()) {
				this.thread.activity.progressDialog.cancel();
			}
		}
		// The status is concatenated to a string and trimmed, so a null status becomes the text
		// null and is treated as an error, not success.
		final String errorMsg = ("" + ((Map<String, Object>) msg.obj).get("status")).trim();
		if ("".equals(errorMsg)) {
			final User user = UserInfoStore.getUser(this.thread.activity.context);
			user.setUserFace(this.thread.activity.avatarPath);
			UserInfoStore.saveUser(this.thread.activity, user);
			this.thread.activity.syncFace(true);
		} else if ("___errorCode:99".equals(errorMsg)) {
			LocalDataInitializer.showAccountDisabledDialog(this.thread.activity);
		} else {
			UiUtils.showHtmlDialogIf(enabled, errorMsg, thread.activity);
		}
	}
}
