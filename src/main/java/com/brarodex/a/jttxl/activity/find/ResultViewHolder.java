/*
 * Holds the five text views of one result row, so the adapter can refill a recycled row without
 * looking them up again.
 */
package com.brarodex.a.jttxl.activity.find;

import android.widget.TextView;

class ResultViewHolder {
	TextView nameView;
	TextView numberView;
	TextView sourceView;

	TextView categoryView;
	TextView departmentView;
	final FindFragment fragment;

  ResultViewHolder(FindFragment searchFragment) {
    this.fragment = searchFragment;
  }
}
