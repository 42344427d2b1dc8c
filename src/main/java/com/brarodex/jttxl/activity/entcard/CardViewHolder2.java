/*
 * Holds the views of one card row so that a recycled row view can be refilled without looking them
 * up again.
 */
package com.brarodex.jttxl.activity.entcard;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CardViewHolder2
{
	public ImageView avatar;
	TextView nameText;
	TextView pinyinText;
	TextView mobileText;
	TextView shortCodeText;
	CheckBox checkBox;
	ImageView statusIcon;
}
