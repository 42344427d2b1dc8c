/*
 * Runs when the delete confirmation dialog is accepted. It turns each selected member map into one
 * comma-separated line and hands the whole text to a DelMemberTask bound to the same activity.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DivideGroupDelMemberActivity activity;

	private final List members;

    ConfirmDeleteListener(DivideGroupDelMemberActivity divideGroupDelMemberActivity,List members) {
        this.activity = divideGroupDelMemberActivity;
		this.members = members;
    }

    public void onClick(DialogInterface dialog, int which) {
        // one "D,..." line per member to remove
        StringBuilder lines = new StringBuilder();
        Iterator iterator = this.members.iterator();
        while (iterator.hasNext()) {
            HashMap member = (HashMap) iterator.next();
            lines.append("D").append(",");
            lines.append((String) member.get("group_user_id")).append(",");
            // A missing user_id becomes an empty field, so each line keeps its six fields in a
            // fixed order.
            lines.append(member.get("user_id") == null ? "" : (String) member.get("user_id")).append(",");
            lines.append((String) member.get("display_name")).append(",");
            lines.append((String) member.get("number")).append(",");
            lines.append((String) member.get("source")).append(System.getProperty("line.separator"));
        }
        // The text goes in as the task's constructor argument, not as the execute parameter. An
        // empty member list still starts the task, with an empty string.
        new DelMemberTask(this.activity, lines.toString()).execute(new String[] { "" });
    }
}
