/*
 * Data node for one contact group: id, name, count text, pixel indent and child groups.
 */
package com.brarodex.app.jttxl.activity.contact;

import java.util.ArrayList;

/**
 * 联系人分组数据节点类
 */
public class ContactGroup {
	
	public String id = "";
	public String name = "";
	public String count = "";
	public int indent = 0;
	public ArrayList<ContactGroup> children = null;
	
}
