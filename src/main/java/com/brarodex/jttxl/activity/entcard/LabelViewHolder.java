/*
 * Caches a group row's label view in the row's tag for reuse by GroupListAdapter2.
 */
package com.brarodex.jttxl.activity.entcard;

import android.widget.TextView;

class LabelViewHolder
{
	TextView label;
}
