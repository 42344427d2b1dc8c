/*
 * Turns one parsed vCard telephone property into a ContactEntry on the builder's phone list. It
 * folds the parameters into a single type code and decodes the value through the builder before
 * storing it.
 */
package com.brarodex.app.jttxl.activity.backup;

import java.util.Vector;

/**
 * Handler for the phones.
 * 
 * 
 */
class PhoneHandler implements PropertyHandler {
	final ContactVCardBuilder owner;

	PhoneHandler(ContactVCardBuilder contactVCardBuilder) {
		owner = contactVCardBuilder;
	}

	@Override
	public void handle(String name, Vector<String> param, String value) {
		int type = -1;
		String label = null;
		boolean isPrimary = false;
		for (String p : param) {
			// HOME or VOICE sets code 1 only when FAX has not already set 5, so "FAX;HOME" keeps
			// 5.
			if (p.equalsIgnoreCase("HOME") || p.equalsIgnoreCase("VOICE")) {
				if (type != 5) {
					type = 1;
				}
			} else if (p.equalsIgnoreCase("WORK")) {
				// WORK and FAX combine into code 4 in either order: FAX then WORK goes 5 to 4, and
				// WORK then FAX goes 3 to 4.
				if (type == 5) {
					type = 4;
				} else {
					type = 3;
				}
			} else if (p.equalsIgnoreCase("CELL")) {
				// CELL overwrites whatever code earlier parameters set.
				type = 2;
			} else if (p.equalsIgnoreCase("FAX")) {
				if (type == 3) {
					type = 4;
				} else {
					type = 5;
				}
			} else if (p.equalsIgnoreCase("PAGER")) {
				type = 6;
			} else if (p.equalsIgnoreCase("PREF")) {
				isPrimary = true;
			} else {
				String[] v = StringSplitter.split(p, "=");
				if (v.length > 1 && v[0].equalsIgnoreCase("TYPE")) {
					label = v[1];
					type = 0;
				}
			}
		}
		// No recognised parameter leaves the code at -1, which becomes the fallback code 7.
		if (type == -1) {
			type = 7;
		}
		owner.phones.add(new ContactEntry(type, owner
				.decodeValue(value), isPrimary, label));
	}
}
