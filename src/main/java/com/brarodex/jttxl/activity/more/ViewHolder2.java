/*
 * Caches a rank row's badge, phone and score views in the row's tag so RankAdapter can reuse them.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
	ImageView icon;

	TextView phoneView;

	TextView scoreView;
}
