/*
 * Caches the widgets of one link-group row so that GroupLinkAdapter looks them up once per
 * inflated view.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupLinkViewHolder {
	LinearLayout container;
	ImageView avatar;
	TextView infoView;
	CheckBox checkBox;
	TextView nameView;
}
