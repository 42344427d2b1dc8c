/*
 * Single-method callback that hands a Bitmap to its implementer.
 */
package com.brarodex.app.jttxl.util;

import android.graphics.Bitmap;

public abstract interface BitmapCallback
{
  public abstract void onBitmap(Bitmap bitmap);
}
