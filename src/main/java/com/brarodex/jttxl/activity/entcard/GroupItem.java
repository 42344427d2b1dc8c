/*
 * Node of a group tree built by GroupTxlFragment: id, name, code, member count, check flag and
 * optional child groups.
 */
package com.brarodex.jttxl.activity.entcard;

import java.util.ArrayList;

class GroupItem {
    final GroupTxlFragment fragment;

    public String zuId;
    public String name;
    public String code;
    public int count;
    public boolean checked;
    /**
     * null means the group has no child list, which is different from an empty list.
     */
    public ArrayList<GroupItem> children;

    GroupItem(GroupTxlFragment fragment) {
        this.fragment = fragment;
        zuId = "";
        name = "";
        code = "";
        count = 0;
        checked = false;
        children = null;
    }
}
