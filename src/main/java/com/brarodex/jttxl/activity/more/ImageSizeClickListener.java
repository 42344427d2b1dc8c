/*
 * Starts an image pick-and-crop through the activity's result helper when tapped in edit mode,
 * asking for a square output.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

import com.brarodex.app.jttxl.util.DisplayUtils;

class ImageSizeClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	ImageSizeClickListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.editing) {
			// The output is 80 density-independent pixels square, so on a screen with density 2.0
			// it is 160 by 160 pixels, truncated to int.
			this.activity.activityResultHelper.outputWidth = (int) (80 * DisplayUtils.getDensity(this.activity));
			this.activity.activityResultHelper.outputHeight = (int) (80 * DisplayUtils.getDensity(this.activity));
			this.activity.activityResultHelper.aspectX = 1;
			this.activity.activityResultHelper.aspectY = 1;
			this.activity.activityResultHelper.start();
		}
	}
}
