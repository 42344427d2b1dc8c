/*
 * Holds one search row's views, found once in ContactSearchAdapter.getView and kept in the row's
 * tag for recycling.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
	public ImageView avatar,background;
	public TextView nameText,numberText,extraText;
	final ContactSearchAdapter adapter;
	
	public ItemViewHolder(ContactSearchAdapter adapter){
		this.adapter = adapter;
	}
}
