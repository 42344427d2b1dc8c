/*
 * Group tree node holding id, name, card count as text, pixel indent and children; the fields
 * start empty, zero or null.
 */
package com.brarodex.jttxl.activity.crm;

import java.util.ArrayList;

class GroupItem
{
  public String id;
  public String name;
  public String count;
  public int indent;
  public ArrayList<GroupItem> children;
  final SelectByCrmCardActivity activity;

  GroupItem(SelectByCrmCardActivity activity)
  {
    this.activity = activity;
    this.id = "";
    this.name = "";
    this.count = "";
    this.indent = 0;
    this.children = null;
  }
}
