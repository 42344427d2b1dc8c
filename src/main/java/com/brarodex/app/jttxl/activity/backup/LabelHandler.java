/*
 * Appends each parsed label property's raw value to the builder's labels list, ignoring the
 * property name and its parameters.
 */
package com.brarodex.app.jttxl.activity.backup;

import java.util.Vector;

/**
 * Handler for the labels.
 * 
 */
class LabelHandler implements PropertyHandler {
	final ContactVCardBuilder owner;

	LabelHandler(ContactVCardBuilder contactVCardBuilder) {
		owner = contactVCardBuilder;
	}

	@Override
	public void handle(String name, Vector<String> param, String value) {
		owner.labels.add(value);
	}
}
