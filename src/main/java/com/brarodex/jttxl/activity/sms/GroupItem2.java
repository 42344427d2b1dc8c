/*
 * Holds one entry of the group list. Every field starts empty or zero, and the other classes treat
 * an empty id as the entry for all cards.
 */
package com.brarodex.jttxl.activity.sms;

class GroupItem2 {
	final SelectDivideGroupCardActivity activity;
	public String id; // id
	public String name; // name
	public String count; // 多少人
	public int leftMargin; // 左边距

	GroupItem2(SelectDivideGroupCardActivity activity) {
		this.activity = activity;
		this.id = "";
		this.name = "";
		this.count = "";
		this.leftMargin = 0;
	}// end constructor
}
