/*
 * Caches the views of one group_card_item_1 row so GroupLinkAdapter can rebind a recycled row
 * without repeating the findViewById calls.
 */
package com.brarodex.jttxl.activity.entcard;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupItemViewHolder {

	LinearLayout layout;

	ImageView icon;

	TextView nameText;

	TextView countText;

	Button actionButton;

	CheckBox checkBox;

	public GroupItemViewHolder() {
	}
}
