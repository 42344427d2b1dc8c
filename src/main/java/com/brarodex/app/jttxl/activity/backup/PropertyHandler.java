package com.brarodex.app.jttxl.activity.backup;

import java.util.Vector;

/**
 * One callback per vCard property, implemented once per group such as phones or emails.
 */
interface PropertyHandler {
    /**
     * Handles a parsed property.
     * 
     * @param name the property name
     * @param param the property parameters
     * @param value the property value
     */
    public void handle(String name, Vector<String> param, String value);
}
