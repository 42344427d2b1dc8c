package com.brarodex.a.jttxl.activity.mms;

import android.content.Context;

/**
 * Writes an XmlBodyWriter's XML into a private file of the app.
 */
public class XmlFileWriter extends ContextFileWriter {
    private static XmlFileWriter instance;

    private XmlFileWriter(Context context) {
        super(context);
    }

    public static XmlFileWriter getInstance(Context context) {
        if (instance == null) {
            instance = new XmlFileWriter(context.getApplicationContext());
        }
        return instance;
    }

    public boolean writeXml(String fileName, XmlBodyWriter body) {
        String xml = body.toXmlString();
        return xml != null && writeFile(fileName, xml);
    }
}
