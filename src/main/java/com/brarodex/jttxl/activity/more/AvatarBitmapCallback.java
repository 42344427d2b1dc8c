/*
 * Receives a decoded bitmap through the BitmapCallback interface, logs it, and shows it in the
 * user info screen's avatar view.
 */
package com.brarodex.jttxl.activity.more;

import android.graphics.Bitmap;
import android.util.Log;

import com.brarodex.app.jttxl.util.BitmapCallback;

class AvatarBitmapCallback implements BitmapCallback {
	final UserInfoActivity activity;

	AvatarBitmapCallback(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmap(final Bitmap bitmap) {
		Log.v(getClass().getName(), "Bitmap=" + bitmap);
		this.activity.avatarView.setImageBitmap(bitmap);
	}
}
