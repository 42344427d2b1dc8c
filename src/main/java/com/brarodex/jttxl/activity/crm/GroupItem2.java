/*
 * Holds one card group row: its id, display name, card count as text, left indent in pixels and
 * optional child groups, starting as empty strings, zero and null.
 */
package com.brarodex.jttxl.activity.crm;

import java.util.ArrayList;

class GroupItem2 {
    final CardHolderActivity activity;

    public String cardCount;
    public ArrayList<GroupItem2> children;

    public String groupId;

    public String groupName;

    public int indent;

    GroupItem2(CardHolderActivity activity) {
        this.activity = activity;
        this.groupId = "";
        this.groupName = "";
        this.cardCount = "";

        this.indent = 0;

        this.children = null;
    }
}
