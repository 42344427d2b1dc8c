/*
 * Fills the builder's name and note from FN, NOTE and N properties. FN and NOTE are copied
 * directly. An N value is split into last, first and middle names, and it also produces a full
 * name when none was set earlier.
 */
package com.brarodex.app.jttxl.activity.backup;

import java.util.Vector;

/**
 * Handler for the N, FN and NOTE.
 * 
 */
class NameHandler implements PropertyHandler {
	final ContactVCardBuilder owner;

	NameHandler(ContactVCardBuilder contactVCardBuilder) {
		owner = contactVCardBuilder;
	}

	@Override
	public void handle(String name, Vector<String> param, String value) {
		// Names are compared case-sensitively, so a lowercase "fn" matches no branch and is
		// ignored.
		if (name.equals("FN")) {
			owner.name.fullName = value;
		} else if (name.equals("NOTE")) {
			owner.note = value;
		} else if (name.equals("N")) {
			String[] v = StringSplitter.split(value, ";");
			// An N value with no semicolon is treated as space-separated words, so "Smith John"
			// gives last name Smith and first name John.
			if (v.length < 2) {
				String[] splitdAlias = StringSplitter.split(v[0], " ");
				owner.name.lastName = splitdAlias[0];
				if (splitdAlias.length > 1) {
					owner.name.firstName = splitdAlias[1];
				}
				if (splitdAlias.length > 2) {
					owner.name.middleName = splitdAlias[2];
				}
			} else {
				// With semicolons, the first three fields are taken in order: "Smith;John;Q" gives
				// last Smith, first John, middle Q.
				owner.name.lastName = v[0];
				owner.name.firstName = v[1];
				owner.name.middleName = v[2];
			}
			// A full name is built only when FN has not yet been seen, so an FN that comes before
			// N takes precedence. With "Smith;John;Q" the built name is "Smith John Q".
			if (owner.name.fullName == null) {
				StringBuffer buf = new StringBuffer();
				if (owner.name.lastName != null) {
					buf.append(owner.name.lastName);
				}
				if (owner.name.firstName != null) {
					if (owner.name.lastName != null) {
						buf.append(" ");
					}
					buf.append(owner.name.firstName);
				}
				if (owner.name.middleName != null) {
					if (owner.name.lastName != null) {
						buf.append(" ");
					}
					buf.append(owner.name.middleName);
				}
				owner.name.fullName = buf.toString();
			}
		}
	}
}
