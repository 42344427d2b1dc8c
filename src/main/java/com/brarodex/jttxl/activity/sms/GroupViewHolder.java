/*
 * Caches the title view of one group row, so a recycled row can be refilled without looking the
 * view up again.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.TextView;

public class GroupViewHolder {
    final GroupListAdapter owner;

    public GroupViewHolder(final GroupListAdapter groupListAdapter) {
        owner = groupListAdapter;
    }

    TextView nameView;
}
