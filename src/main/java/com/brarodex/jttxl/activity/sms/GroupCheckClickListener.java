/*
 * On a tap, makes the row's group current, stores its key in lastQuery, flips its selected flag
 * and posts message 1 to the activity handler.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class GroupCheckClickListener implements View.OnClickListener {
    final GroupListAdapter2 adapter;
    private final GroupItem item;

    GroupCheckClickListener(GroupListAdapter2 a, GroupItem g) {
        this.adapter = a;
        this.item = g;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.currentGroup = this.item;
        adapter.activity.lastQuery = adapter.activity.currentGroup.groupKey;
        adapter.activity.currentGroup.selected = !adapter.activity.currentGroup.selected;
        adapter.activity.handler.sendEmptyMessage(1);
    }
}
