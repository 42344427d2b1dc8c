/*
 * Receives a loaded bitmap through BitmapCallback, logs it, and shows it in the head image of the
 * card-creation activity.
 */
package com.brarodex.jttxl.activity.crm;

import android.graphics.Bitmap;
import android.util.Log;

import com.brarodex.app.jttxl.util.BitmapCallback;

class BitmapLoadListener implements BitmapCallback {

	final CreateCrmCardActivity activity;

	BitmapLoadListener(CreateCrmCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		Log.v(getClass().getName(), "Bitmap=" + bitmap);
		activity.headImage.setImageBitmap(bitmap);
	}

}
