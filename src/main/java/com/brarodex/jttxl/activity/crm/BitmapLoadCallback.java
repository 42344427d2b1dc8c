/*
 * Shows a bitmap delivered through the bitmap callback in the owning edit activity's avatar view.
 */
package com.brarodex.jttxl.activity.crm;

import android.graphics.Bitmap;

import com.brarodex.app.jttxl.util.BitmapCallback;

class BitmapLoadCallback implements BitmapCallback {
  final EditCrmCardActivity owner;

  BitmapLoadCallback(EditCrmCardActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onBitmap(Bitmap bitmap) {
    owner.avatarView.setImageBitmap(bitmap);
  }
}
