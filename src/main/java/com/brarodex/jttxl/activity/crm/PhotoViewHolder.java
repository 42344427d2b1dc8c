package com.brarodex.jttxl.activity.crm;

import android.widget.ImageView;

/**
 * photo item holder
 */
public class PhotoViewHolder {
  /**
   * Set when the row is inflated and reused with the recycled view.
   */
  public ImageView image;
}
