/*
 * Opens the group detail screen for a tapped row of the group list. The adapter gives the row's
 * map by position, and its group_name and group_id values travel as the groupName and groupId
 * extras. The intent is started from the activity's thisActivity.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final DivideGroupListActivity activity;
    private GroupListAdapter adapter = null;

    public GroupItemClickListener(final DivideGroupListActivity divideGroupListActivity, GroupListAdapter adapter) {
        activity = divideGroupListActivity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        HashMap<String, String> group = adapter.getGroup(position);

        Intent intent = new Intent(activity.thisActivity, DivideGroupActivity.class);
        Bundle extras = new Bundle();
        extras.putString("groupName", group.get("group_name"));
        extras.putString("groupId", group.get("group_id"));
        intent.putExtras(extras);
        activity.thisActivity.startActivity(intent);
    }
}
