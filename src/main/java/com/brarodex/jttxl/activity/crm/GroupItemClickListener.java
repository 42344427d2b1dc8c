/*
 * Handles a click on one group row: it makes that group the selected one and its id the search
 * keyword, then sends message 1 to reload cards and counts.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class GroupItemClickListener
  implements View.OnClickListener
{
  private final GroupItem group;
  final GroupAdapter adapter;

  GroupItemClickListener(GroupAdapter ga, GroupItem group)
  {
    this.adapter = ga;
    this.group = group;
  }

  public void onClick(View v) {
    this.adapter.activity.selectedGroup = this.group;
    this.adapter.activity.searchKeyword = this.adapter.activity.selectedGroup.id;
    this.adapter.activity.refreshHandler.sendEmptyMessage(1);
  }
}
