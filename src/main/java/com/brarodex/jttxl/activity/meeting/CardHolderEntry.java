/*
 * One node of a card-holder tree used by SelectByCardHolderActivity: an id, a name, detail text,
 * an indent level and an optional list of children.
 */
package com.brarodex.jttxl.activity.meeting;

import java.util.ArrayList;

class CardHolderEntry {
	public String cardId;
	public String name;
	public String detail;
	public int level;
	public ArrayList<CardHolderEntry> children;
	final SelectByCardHolderActivity owner;

	CardHolderEntry(SelectByCardHolderActivity activity) {
		owner = activity;
		cardId = "";
		name = "";
		detail = "";
		level = 0;
		// Entries without children keep this null rather than an empty list.
		children = null;
	}
}
