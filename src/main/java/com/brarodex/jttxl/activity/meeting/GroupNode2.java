/*
 * One node of the group tree. level sets its left indent in pixels, expanded is flipped by clicks,
 * and memberCount is kept as display text. The constructor starts each node as an empty, collapsed
 * root with no children list.
 */
package com.brarodex.jttxl.activity.meeting;

import java.util.ArrayList;

class GroupNode2 {

    final SelectGroupMeetActivity activity;

    public String groupId;
    public String name;
    public String memberCount;
    public int level;
    public GroupNode2 parent;
    public boolean expanded;
    public ArrayList<GroupNode2> children;

    GroupNode2(SelectGroupMeetActivity activity) {
        this.activity = activity;
        this.groupId = "";
        this.name = "";
        this.memberCount = "";
        this.level = 0;
        this.parent = null;
        this.expanded = false;
        this.children = null;
    }
}
