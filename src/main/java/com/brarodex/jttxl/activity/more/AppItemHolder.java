/*
 * Holds the views of one app row so they are looked up once and reused.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AppItemHolder {
	
	ImageView icon;
	TextView nameText;
	TextView sizeText;
	TextView actionText;
	LinearLayout layout;
	LinearLayout actionLayout;

}
