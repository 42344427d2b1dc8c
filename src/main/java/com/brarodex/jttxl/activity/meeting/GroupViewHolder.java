/*
 * Holds a group row's label and is kept as the row's tag by GroupAdapter.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.TextView;

class GroupViewHolder {
	TextView label;
}
