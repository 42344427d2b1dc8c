/*
 * Caches the label TextView of a group row so getView can reuse it.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.TextView;

class GroupViewHolder3 {
	TextView label;

	public GroupViewHolder3() {
		super();
	}
}
