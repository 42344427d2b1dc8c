/*
 * Holds a home grid cell's icon and title views, which HomeGridAdapter stores in the cell's tag
 * for reuse.
 */
package com.brarodex.app.jttxl.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

public class HomeItemViewHolder {
    public ImageView icon;
    public 	TextView title;
}
