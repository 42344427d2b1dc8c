/*
 * Node of the group tree. Key "" stands for the whole enterprise and "-1" for unregistered users
 * in LoadMembersTask. memberCount is text shown as it stands.
 */
package com.brarodex.jttxl.activity.meeting;

import java.util.ArrayList;

class GroupNode {
	public String key;
	public String name;
	public String memberCount;
	public int depth;
	public GroupNode parent;
	public boolean expanded;
	public ArrayList<GroupNode> children;
	final MeetingReservationActivity activity;
	GroupNode(MeetingReservationActivity activity) {
		this.activity = activity;
		key = "";
		name = "";
		memberCount = "";
		depth = 0;
		parent = null;
		expanded = false;
		children = null;
	}
}
