/*
 * Turns one parsed vCard email property into a ContactEntry on the builder's email list. Its
 * parameters set the type code, the primary flag and a custom label.
 */
package com.brarodex.app.jttxl.activity.backup;

import java.util.Vector;

/**
 * Handler for the emails.
 * 
 */
class EmailHandler implements PropertyHandler {
	final ContactVCardBuilder owner;

	EmailHandler(ContactVCardBuilder contactVCardBuilder) {
		owner = contactVCardBuilder;
	}

	@Override
	public void handle(String name, Vector<String> param, String value) {
		// Type code 2 is also what WORK sets, so an email with no parameters is stored with the
		// same code as a WORK email.
		int type = 2;
		String label = null;
		boolean isPrimary = false;
		for (String p : param) {
			if (p.equalsIgnoreCase("WORK")) {
				type = 2;
			} else if (p.equalsIgnoreCase("HOME")) {
				type = 1;
			} else if (p.equalsIgnoreCase("PREF")) {
				isPrimary = true;
			} else {
				// A TYPE=x parameter stores x as the label and sets type code 0; a later WORK or
				// HOME parameter can still overwrite that code.
				String[] v = StringSplitter.split(p, "=");
				if (v.length > 1 && v[0].equalsIgnoreCase("TYPE")) {
					label = v[1];
					type = 0;
				}
			}
		}
		// An email with a null value is skipped instead of being stored.
		if (value != null) {
			owner.emails.add(new ContactEntry(type, value,
					isPrimary, label));
		}
	}
}
