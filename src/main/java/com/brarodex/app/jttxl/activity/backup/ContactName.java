package com.brarodex.app.jttxl.activity.backup;

/**
 * A contact's name. In vCard this value can come from the N and FN properties.
 */
class ContactName {
	/**
	 * A new instance starts with every name part null.
	 */
	public ContactName() {
		reset();
	}

	public void reset() {
		prefix = null;
		fullName = null;
		lastName = null;
		firstName = null;
	}

	/** Prefix, e.g. Sir. */
	public String prefix;

	/** Full name. */
	public String fullName;
	/** Last name. */
	public String lastName;
	/** First name. */
	public String firstName;
	/** Middle name. */
    public String middleName;

	
}
