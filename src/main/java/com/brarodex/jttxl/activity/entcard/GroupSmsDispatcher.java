/*
 * Handles a pick from a group's long-press menu by opening NewMessageActivity for a unit-wide
 * message to that group. The menu title decides the mode: "短号码群发" sends with codeFlag "ShortCode"
 * and "长号码群发" sends with "LongCode". Both use op "dwSmsSend", and any other title does nothing.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;

/** Dispatches a group menu pick (短号码群发 / 长号码群发) to NewMessageActivity. */
class GroupSmsDispatcher implements OnItemSelectListener {

    /**
     * The activity and fragment are reached through owner.adapter.fragment, so that chain must be
     * set before a menu item is chosen.
     */
    final GroupLongClickListener owner;
    private final GroupItem group;

    GroupSmsDispatcher(GroupLongClickListener owner, GroupItem group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onItemSelect(int which, String title, Object obj) {
        // Titles are matched by exact text, so they must stay identical to the labels given to the
        // menu.
        if ("短号码群发".equals(title)) {
            Intent intent = new Intent(owner.adapter.fragment.activity, NewMessageActivity.class);
            intent.putExtra("zuId", group.zuId);
            intent.putExtra("codeFlag", "ShortCode");
            intent.putExtra("op", "dwSmsSend");
            owner.adapter.fragment.startActivity(intent);
        } else if ("长号码群发".equals(title)) {
            // Only the long-number path turns an empty zuId into ""; a null zuId still goes
            // through unchanged.
            if (group.zuId == null || "".equals(group.zuId)) {
                group.zuId = "";
            }
            Intent intent = new Intent(owner.adapter.fragment.activity, NewMessageActivity.class);
            intent.putExtra("zuId", group.zuId);
            intent.putExtra("codeFlag", "LongCode");
            intent.putExtra("op", "dwSmsSend");
            owner.adapter.fragment.startActivity(intent);
        }
    }
}
