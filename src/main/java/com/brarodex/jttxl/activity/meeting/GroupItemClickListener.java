/*
 * Makes the clicked tree node the activity's current group, records its id and flips its expanded
 * flag. It then posts message 1 to reloadHandler, which carries out the refresh.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class GroupItemClickListener implements View.OnClickListener {

    final GroupMemberAdapter adapter;

    private final GroupNode2 node;

    GroupItemClickListener(GroupMemberAdapter adapter, GroupNode2 node) {
        this.adapter = adapter;
        this.node = node;
    }

    public void onClick(View v) {
        adapter.activity.currentGroup = this.node;
        adapter.activity.currentGroupId = adapter.activity.currentGroup.groupId;
        adapter.activity.currentGroup.expanded = !adapter.activity.currentGroup.expanded;

        adapter.activity.reloadHandler.sendEmptyMessage(1);
    }
}
