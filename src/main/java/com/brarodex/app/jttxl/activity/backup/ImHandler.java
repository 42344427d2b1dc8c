/*
 * Turns one parsed vCard IM property into a ContactEntry on the builder's IM list. The type code
 * defaults to 1 and becomes 2 with WORK. PREF marks the entry primary, and PROTO=x is kept as the
 * entry's protocol.
 */
package com.brarodex.app.jttxl.activity.backup;

import java.util.Vector;

/**
 * Handler for the IMs.
 * 
 */
class ImHandler implements PropertyHandler {
	final ContactVCardBuilder owner;

	ImHandler(ContactVCardBuilder contactVCardBuilder) {
		owner = contactVCardBuilder;
	}

	@Override
	public void handle(String name, Vector<String> param, String value) {
		int type = 1;
		String proto = null;
		String label = null;
		boolean isPrimary = false;
		for (String p : param) {
			if (p.equalsIgnoreCase("PREF")) {
				isPrimary = true;
			} else if (p.equalsIgnoreCase("WORK")) {
				type = 2;
			} else {
				// Unlike the other handlers, TYPE=x only sets the label here and leaves the type
				// code unchanged.
				String[] v = StringSplitter.split(p, "=");
				if (v.length > 1) {
					if (v[0].equalsIgnoreCase("PROTO")) {
						proto = v[1];
					} else if (v[0].equalsIgnoreCase("TYPE")) {
						label = v[1];
					}
				}
			}
		}
		// The value is added without a null check, whereas the email handler skips null values.
		ContactEntry entry = new ContactEntry(type, value,
				isPrimary, label);
		entry.protocol = proto;
		owner.ims.add(entry);
	}
}
