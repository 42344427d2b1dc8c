/*
 * Groups the button, icon and two text views of one app center row with the owning activity, so
 * code that fills a row can reach them together.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AppCenterViewHolder
{
	public Button button;
	public TextView description;
	public ImageView icon;
	public TextView name;
	final AppCenterActivity activity;
	
	AppCenterViewHolder(AppCenterActivity activity)
	{
		this.activity=activity;
	}
}
