/*
 * Base helper that writes one element containing text, with no namespace, to an XmlSerializer.
 */
package com.brarodex.app.jttxl.common.base;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public abstract class XmlTagWriter {
	protected void writeTextTag(String tag, String value, XmlSerializer ser)
			throws IOException {
		ser.startTag(null, tag);
		ser.text(value);
		ser.endTag(null, tag);
	}
}
