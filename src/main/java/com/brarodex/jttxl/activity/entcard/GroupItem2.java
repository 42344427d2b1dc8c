/*
 * Node of the group tree: display name, key, count text, left margin in pixels, a checked flag,
 * and links to parent and children.
 */
package com.brarodex.jttxl.activity.entcard;

import java.util.ArrayList;

class GroupItem2
{
	final SelectByGroupTxlActivity activity;
	
	GroupItem2(SelectByGroupTxlActivity sbgta)
	{
		activity = sbgta;
		key = "";
		name = "";
		count = "";
		indent = 0;
		parent = null;
		checked = false;
		children = null;
	}

	public String name;
	public String key;
	public String count;
	public int indent;
	public boolean checked;
	public GroupItem2 parent;
	public ArrayList<GroupItem2> children;
}
