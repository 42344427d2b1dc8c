/*
 * Groups six TextView references for one list row and has no behavior of its own.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.TextView;

class ColleagueViewHolder {

	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;
	TextView textView6;
}
