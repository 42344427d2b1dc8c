/*
 * Caches a convenience row's two text views in the row's tag, so getView skips findViewById on
 * recycled rows.
 */
package com.brarodex.app.jttxl.activity.home;

import android.widget.TextView;

class ConvenientViewHolder {
	TextView nameView;
	TextView phoneView;
}
