package com.brarodex.app.jttxl.activity.backup;

/**
 * A contact's organisation and title. kind is the provider's type code (1 = work, 0 = custom);
 * type is the vCard TYPE parameter, the custom label, or null.
 */
class OrgEntry {
	int kind;
	String title;
	String organization;
	String type;

	OrgEntry(int kind, String title, String organization, String type) {
		this.kind = kind;
		this.title = title;
		this.organization = organization;
		this.type = type;
	}
}
