/*
 * Uploads the avatar shown in the user info screen off the UI thread. It compresses the displayed
 * bitmap to JPEG, builds a file name from the user id, sends the bytes through RemoteDataUpdate,
 * and posts the returned status to a PhotoUploadHandler. The chosen name is written into the
 * activity's avatarPath, which the handler later saves into the user record.
 */
package com.brarodex.jttxl.activity.more;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.UiUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

class PhotoUploadThread extends Thread {
	Handler handler;

	final UserInfoActivity activity;

	PhotoUploadThread(final UserInfoActivity activity, final boolean showErrorDialog) {
		super();
		this.activity = activity;
		// Built in the constructor, so the handler binds to the looper of the thread that creates
		// this object, not to the upload thread.
		handler = new PhotoUploadHandler(this, showErrorDialog);
	}

	@Override
	public void run() {
		final Message message = new Message();
		// Expects the avatar view to hold a BitmapDrawable at the time the thread runs.
		final Bitmap bitmap = ((BitmapDrawable) this.activity.avatarView.getDrawable()).getBitmap();
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		final byte[] byteArray = stream.toByteArray();

		final User user = UserInfoStore.getUser(this.activity);
		this.activity.avatarPath = UiUtils.buildFileName(user.getUserId() + "", ".jpg");
		Log.v(this.activity.logTag, "newPhotoName=" + this.activity.avatarPath);
		// The returned text is empty on success; the handler treats any other text as an error.
		final String errorMsg = RemoteDataUpdate.getInstance().uploadFile(this.activity, this.activity.avatarPath, "user_face", byteArray);

		final Map<String, Object> returnData = new HashMap<String, Object>();
		returnData.put("status", errorMsg);
		message.obj = returnData;

		handler.sendMessage(message);
	}
}
