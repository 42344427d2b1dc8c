/*
 * Caches the views of one contact_card row, stored as the row's tag, so a recycled row skips
 * findViewById; the public fields are also read by other classes of this package.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardViewHolder {
	ImageView avatar;
	TextView nameView;
	TextView spellView;
	TextView phoneView;
	TextView dutyView;
	TextView companyView;
	CheckBox selectBox;
	public LinearLayout groupRow;
	public ImageView arrowIcon;
	public LinearLayout extraRow;
}
