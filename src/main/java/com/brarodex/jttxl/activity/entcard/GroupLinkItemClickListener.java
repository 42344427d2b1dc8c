/*
 * Tapping a group row makes it the current node, sets the activity keyword to its group id, flips
 * its expanded flag and sends message 1 to loadTask.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;

class GroupLinkItemClickListener
    implements View.OnClickListener
{
    GroupLinkItemClickListener( GroupLinkAdapter2 adapter, GroupLinkItem item )
    {
    	super();
    	this.adapter = adapter;
        this.item = item;
    }

    public void onClick( View view )
    {
		adapter.activity.currentNode = item;
		adapter.activity.keyword = adapter.activity.currentNode.groupId;
		adapter.activity.currentNode.expanded = (!adapter.activity.currentNode.expanded);
		adapter.activity.loadTask.sendEmptyMessage(1);
    }

    final GroupLinkAdapter2 adapter;
    private final GroupLinkItem item;
}
