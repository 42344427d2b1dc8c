/*
 * Holds the name TextView of one group row for reuse.
 */
package com.brarodex.jttxl.activity.entcard;

import android.widget.TextView;

class GroupLinkViewHolder
{
	TextView nameView;
}
