package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DivideGroupDelMemberActivity activity;

	private final List members;

    ConfirmDeleteListener(DivideGroupDelMemberActivity paramDivideGroupDelMemberActivity,List members) {
        this.activity = paramDivideGroupDelMemberActivity;
		this.members = members;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // one "D,..." line per member to remove
        StringBuilder localStringBuilder = new StringBuilder();
        Iterator localIterator = this.members.iterator();
        while (localIterator.hasNext()) {
            HashMap localHashMap = (HashMap) localIterator.next();
            // Field order is D, group_user_id, user_id, display_name, number, source. Example:
            // group_user_id 7, no user_id, name A, number 100, source 1 gives "D,7,,A,100,1". A
            // null user_id becomes an empty field; other null fields are written as "null".
            localStringBuilder.append("D").append(",");
            localStringBuilder.append((String) localHashMap.get("group_user_id")).append(",");
            localStringBuilder.append(localHashMap.get("user_id") == null ? "" : (String) localHashMap.get("user_id")).append(",");
            localStringBuilder.append((String) localHashMap.get("display_name")).append(",");
            localStringBuilder.append((String) localHashMap.get("number")).append(",");
            localStringBuilder.append((String) localHashMap.get("source")).append(System.getProperty("line.separator"));
        }
        // An empty member list still starts the task, with an empty string.
        new DelMemberTask(this.activity, localStringBuilder.toString()).execute(new String[] { "" });
    }
}
