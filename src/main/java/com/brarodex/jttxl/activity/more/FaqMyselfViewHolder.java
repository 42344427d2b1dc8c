/*
 * Caches a row's reply icon, title and date views in its tag.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.ImageView;
import android.widget.TextView;

class FaqMyselfViewHolder {
	ImageView	icon;
	TextView	title;
	TextView	date;
}
