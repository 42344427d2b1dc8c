/*
 * Keeps one card row's logo, name, title, avatar, phone and email views together.
 */
package com.brarodex.jttxl.activity.entcard;

import android.widget.ImageView;
import android.widget.TextView;

public class CardViewHolder3
{
	ImageView logo;
	TextView nameView;
	TextView titleView;
	public ImageView avatar;
	TextView phoneView;
	TextView emailView;
}
