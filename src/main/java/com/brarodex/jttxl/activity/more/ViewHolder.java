/*
 * Holds the row container and name label, looked up once for each inflated list row.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder
{
	//父布局
	LinearLayout container;
	TextView nameView;
}
