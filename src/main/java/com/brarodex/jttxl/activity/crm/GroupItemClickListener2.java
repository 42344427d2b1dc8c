/*
 * On a tap, makes this row's group the activity's selected group, stores its id as selectedKey,
 * and posts message 1 to the activity handler to act on the new selection.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class GroupItemClickListener2 implements View.OnClickListener {
    final GroupListAdapter adapter;
    private final GroupItem2 item;

    GroupItemClickListener2(GroupListAdapter adapter, GroupItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.selectedGroup = this.item;
        this.adapter.activity.selectedKey = this.adapter.activity.selectedGroup
                .groupId;
        this.adapter.activity.handler.sendEmptyMessage(1);
    }
}
