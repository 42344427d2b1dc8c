/*
 * Caches the six text views of one visit row, so getView can reuse them through the view's tag.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.TextView;

class VisitViewHolder
{
	TextView nameView;
	TextView mobileView;
	TextView companyView;
	TextView dutyView;
	TextView timeView;
	TextView typeView;
}
