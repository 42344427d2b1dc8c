/*
 * Places each loaded scene photo into the first empty one of three image slots on the visit form
 * and counts the placed photos in photoCount.
 */
package com.brarodex.jttxl.activity.crm;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.util.BitmapCallback;

class SceneImageLoadListener implements BitmapCallback {

	final CrmCreateVisitRecordActivity activity;

	SceneImageLoadListener(CrmCreateVisitRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		Log.v(getClass().getName(), "Bitmap=" + bitmap);
		// A null bitmap hides the whole photo area, including any photos already placed.
		if (bitmap == null) {
			activity.photoLayout.setVisibility(View.GONE);
		} else {
			activity.photoLayout.setVisibility(View.VISIBLE);
			if (activity.firstPhotoView.getDrawable() == null) { // 第一个位置为空，则显示在第一个位置
				activity.photoCount++;
				activity.firstPhotoView.setVisibility(View.VISIBLE);
				activity.firstPhotoView.setImageBitmap(bitmap);
			} else if (activity.secondPhotoView.getDrawable() == null) { // 第二个位置为空，则显示在第二个位置
				activity.photoCount++;
				activity.secondPhotoView.setVisibility(View.VISIBLE);
				activity.secondPhotoView.setImageBitmap(bitmap);

			} else if (activity.thirdPhotoView.getDrawable() == null) {// 第三个位置为空，则显示在第三个位置
				activity.photoCount++;
				activity.thirdPhotoView.setVisibility(View.VISIBLE);
				activity.thirdPhotoView.setImageBitmap(bitmap);
			} else {
				Toast.makeText(activity.context, "超过最大场景数！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
