/*
 * Holder pairing a caption and icon with the Intent to launch.
 */
package com.brarodex.app.jttxl.util;

import android.content.Intent;
import android.graphics.drawable.Drawable;

class ChooserItem
{
  CharSequence label;
  Drawable icon;
  Intent intent;

  ChooserItem(ActivityResultHelper owner)
  {
  }
}
