/*
 * Deletes one attendee when its row's button is pressed. It removes the name_phone key from
 * attendeeKeys and the entry from attendees, then refreshes the adapter and hides the list once it
 * is empty.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;
import java.util.regex.Matcher;

class RemovePersonListener implements View.OnClickListener {

    final PersonListAdapter adapter;
    private final int position;

    RemovePersonListener(PersonListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String name = CommonUtils.trimOrEmpty((String) ((HashMap) adapter.activity.attendees.get(position)).get("name"));
        String phone = CommonUtils.trimOrEmpty((String) ((HashMap) adapter.activity.attendees.get(position)).get("phone"));

        // If nameSuffixPattern matches the whole name, group 1 is used as the name in the key;
        // otherwise the full trimmed name is used. A name 张三 with phone 138 gives the key 张三_138.
        Matcher matcher = adapter.activity.nameSuffixPattern.matcher(name);
        String baseName = matcher.matches() ? matcher.group(1) : name;

        adapter.activity.attendeeKeys.remove(baseName + "_" + phone);
        // remove(int) removes by index here, not by object.
        adapter.activity.attendees.remove(position);
        adapter.activity.attendeeAdapter.notifyDataSetChanged();

        if (adapter.activity.attendees.size() > 0) {
            adapter.activity.attendeeListLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.activity.attendeeListLayout.setVisibility(View.GONE);
        }
    }
}
