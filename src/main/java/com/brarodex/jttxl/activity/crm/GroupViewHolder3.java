/*
 * Caches a group row's label view in the row's tag for GroupListAdapter.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.TextView;

class GroupViewHolder3 {
    TextView label;
}
