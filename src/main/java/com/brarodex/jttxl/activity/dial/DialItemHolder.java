/*
 * Caches the views of one dial-list row. DialAdapter.getView fills it once when the row is
 * inflated and gets it back from the view tag when the row is recycled.
 */
package com.brarodex.jttxl.activity.dial;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialItemHolder{
	public TextView nameText;
	public TextView mobileText;
	public Button callButton;
	public TextView cardNameText;
	/**
	 * Hidden on every row except the selected one, where DialAdapter expands it.
	 */
	public LinearLayout actionRow;
	public Button smsButton;
	public Button historyButton;
	public Button detailButton;
	public Button saveButton;
	public ImageView icon;
	public TextView durationText;
	public TextView displayText;
	public LinearLayout itemLayout;
	final DialAdapter adapter;
	public DialItemHolder(DialAdapter adapter) {
	    super();
        this.adapter = adapter;
    }

}
