package com.brarodex.jttxl.activity.entcard;

import android.view.View;

/** Selects a group and asks the fragment to reload its cards when a group item is clicked. */
class GroupClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    private final GroupItem entry;

    GroupClickListener(GroupListAdapter adapter, GroupItem entryArg) {
        this.adapter = adapter;
        this.entry = entryArg;
    }

    @Override
    public void onClick(View view) {
        // searchKey takes the group's zuId, so the group list highlights it and the filter can
        // tell the "全部" group by its empty key. Message 1 then reloads cards.
        adapter.fragment.selectedGroup = entry;
        adapter.fragment.searchKey = adapter.fragment.selectedGroup.zuId;
        adapter.fragment.selectedGroup.checked = (!adapter.fragment.selectedGroup.checked);
        adapter.fragment.handler.sendEmptyMessage(1);
    }

}
