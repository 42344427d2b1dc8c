/*
 * Click handler that sets up the activity's activityResultHelper for a square image of 80
 * density-independent pixels per side and then starts it.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import com.brarodex.app.jttxl.util.DisplayUtils;

class PhotoSizeClickListener implements View.OnClickListener {
    final EditScanCardActivity activity;

    PhotoSizeClickListener(EditScanCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(View view) {
        // The value 80 is multiplied by the screen density to get pixels, and the int cast drops
        // any fraction; at density 2.0 both sides become 160 px, and at 1.5 they become 120 px.
        this.activity.activityResultHelper.outputWidth = (((int) (DisplayUtils.getDensity(this.activity) * 80f)));
        this.activity.activityResultHelper.outputHeight = (((int) (DisplayUtils.getDensity(this.activity) * 80f)));
        // The 1:1 aspect ratio matches the equal output width and height.
        this.activity.activityResultHelper.aspectX = 1;
        this.activity.activityResultHelper.aspectY = 1;
        this.activity.activityResultHelper.start();
        return;
    }
}
