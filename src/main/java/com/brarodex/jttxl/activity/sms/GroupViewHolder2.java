/*
 * Caches a group row's label so recycled rows skip the lookup.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.TextView;

class GroupViewHolder2 {
	TextView label;
}
