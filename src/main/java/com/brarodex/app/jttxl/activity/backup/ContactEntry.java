package com.brarodex.app.jttxl.activity.backup;

/**
 * One phone number, email, IM or URL of a contact. type is the contacts provider's TYPE code
 * (0 = custom, named by label); protocol is an IM's PROTO parameter.
 */
class ContactEntry {
	int type;
	String value;
	boolean isPrimary;
	String label;
	String protocol;

	ContactEntry(int type, String value, boolean isPrimary, String label) {
		this.type = type;
		this.value = value;
		this.isPrimary = isPrimary;
		this.label = label;
	}
}
