/*
 * Merges ORG and TITLE properties into the builder's organisation list. Entries are paired by
 * their TYPE parameter value, so a title and an organisation with the same TYPE share one
 * OrgEntry.
 */
package com.brarodex.app.jttxl.activity.backup;

import java.util.Vector;

/**
 * Handler for ORG and TITLE.
 * 
 */
class TitleOrgHandler implements PropertyHandler {
	final ContactVCardBuilder owner;

	TitleOrgHandler(ContactVCardBuilder contactVCardBuilder) {
		owner = contactVCardBuilder;
	}

	@Override
	public void handle(String name, Vector<String> param, String value) {
		String type = null;
		// When several TYPE parameters appear, the last one wins.
		for (String p : param) {
			String[] v = StringSplitter.split(p, "=");
			if (v[0].equalsIgnoreCase("TYPE") && v.length > 1) {
				type = v[1];
			}
		}
		if (name.equals("TITLE")) {
			boolean found = false;
			// Fills the first entry with a matching TYPE (both absent, or equal strings) whose
			// title is still empty. For TITLE then ORG with no TYPE, the ORG fills that same
			// entry.
			for (OrgEntry e : owner.orgs) {
				if ((type == null && e.type == null)
						|| (type != null && type.equals(e.type))) {
					if (e.title == null) {
						e.title = value;
						found = true;
						break;
					}
				}
			}
			if (!found) {
				// A new entry gets code 1 when there is no TYPE and 0 when it has a custom TYPE,
				// which is also stored as the entry's type.
				owner.orgs.add(new OrgEntry(type == null ? 1 : 0, value, null, type));
			}
		} else if (name.equals("ORG")) {
			// Only the first semicolon-separated field of ORG is kept as the organisation name;
			// later fields are dropped.
			String[] v = StringSplitter.split(value, ";");
			boolean found = false;
			for (OrgEntry e : owner.orgs) {
				if ((type == null && e.type == null)
						|| (type != null && type.equals(e.type))) {
					if (e.organization == null) {
						e.organization = v[0];
						found = true;
						break;
					}
				}
			}
			if (!found) {
				owner.orgs.add(new OrgEntry(type == null ? 1 : 0, null, v[0], type));
			}
		}
	}
}
