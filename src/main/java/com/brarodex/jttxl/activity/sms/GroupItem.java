/*
 * Holds one group row for SelectByGroupTxlActivity: its key, label, count text, left indent,
 * selection flag and child groups.
 */
package com.brarodex.jttxl.activity.sms;

import java.util.ArrayList;

class GroupItem {
    final SelectByGroupTxlActivity owner;
    public String groupKey = "";
    public String label = "";
    public String count = "";
    public int indent = 0;
    public boolean selected = false;
    public ArrayList<GroupItem> children = null;

    GroupItem(SelectByGroupTxlActivity a) {
        owner = a;
    }
}
