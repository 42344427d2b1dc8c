/*
 * Bitmap callback that puts the delivered image into the scan card's avatarView, passing a null
 * bitmap to setImageBitmap unchanged.
 */
package com.brarodex.jttxl.activity.crm;

import android.graphics.Bitmap;

import com.brarodex.app.jttxl.util.BitmapCallback;

class ScanImageListener implements BitmapCallback {
    final EditScanCardActivity activity;

    ScanImageListener(EditScanCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        this.activity.avatarView.setImageBitmap(bitmap);
        return;
    }
}
