/*
 * Package-visible slots for one card row's image view and three text views.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.ImageView;
import android.widget.TextView;

public class ScanCardViewHolder {
	ImageView cardImage;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;
}
