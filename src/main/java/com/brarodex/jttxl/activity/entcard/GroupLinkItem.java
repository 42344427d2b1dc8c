/*
 * A node of the group tree, linked to its parent and children, with the member count kept as text.
 * The constructor leaves it collapsed, at level 0, with no children list.
 */
package com.brarodex.jttxl.activity.entcard;

import java.util.ArrayList;

class GroupLinkItem
{
	public ArrayList<GroupLinkItem> children;
	public String groupId;
	public String memberCount;
	public GroupLinkItem parent;
	public String name;
	public int level;
	public boolean expanded;
	
	GroupLinkItem( ShowGroupLinkActivity activity )
	{
		this.activity = activity;
		groupId = "";
		name = "";
		memberCount = "";
		level = 0;
		parent=null;
		expanded = false;
		children = null;
	}
	
	final ShowGroupLinkActivity activity;
}
