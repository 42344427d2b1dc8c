/*
 * Node of the group tree, with key, title, member count, a left margin in pixels used to indent
 * its row, and parent and child links. Children start as null, not as an empty list.
 */
package com.brarodex.jttxl.activity.meeting;

import java.util.ArrayList;

class GroupItem3 {
	final ShowMeetGroupLinkActivity activity;
	public String key;
	public String title;
	public String memberCount;
	public int leftMargin;
	public GroupItem3 parent;
	public boolean expanded;
	public ArrayList<GroupItem3> children;

	GroupItem3(ShowMeetGroupLinkActivity showgrouplink) {
		activity = showgrouplink;
		key = "";
		title = "";
		memberCount = "";
		leftMargin = 0;
		parent = null;
		expanded = false;
		children = null;

	}
}
