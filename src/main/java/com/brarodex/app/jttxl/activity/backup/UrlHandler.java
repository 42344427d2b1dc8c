/*
 * Turns one parsed vCard URL property into a ContactEntry on the builder's URL list. The type code
 * defaults to 1, WORK sets 2, and PREF marks the entry primary.
 */
package com.brarodex.app.jttxl.activity.backup;

import java.util.Vector;

/**
 * Handler for the URLs.
 * 
 */
class UrlHandler implements PropertyHandler {
	final ContactVCardBuilder owner;

	UrlHandler(ContactVCardBuilder contactVCardBuilder) {
		owner = contactVCardBuilder;
	}

	@Override
	public void handle(String name, Vector<String> param, String value) {
		int type = 1;
		String label = null;
		boolean isPrimary = false;
		for (String p : param) {
			if (p.equalsIgnoreCase("PREF")) {
				isPrimary = true;
			} else if (p.equalsIgnoreCase("WORK")) {
				type = 2;
			} else {
				// TYPE=x stores x as the label and sets code 0, but a later WORK parameter can
				// still overwrite that code with 2.
				String[] v = StringSplitter.split(p, "=");
				if (v.length > 1 && v[0].equalsIgnoreCase("TYPE")) {
					label = v[1];
					type = 0;
				}
			}
		}
		owner.urls.add(new ContactEntry(type, value, isPrimary, label));
	}
}
