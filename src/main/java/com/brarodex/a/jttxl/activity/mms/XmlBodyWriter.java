package com.brarodex.a.jttxl.activity.mms;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public abstract class XmlBodyWriter{

    public abstract void writeBody(XmlSerializer serializer)
            throws IOException;

    public String toXmlString() {
        // Returns null on any failure, so callers must check before use.
        String xmlString = null;
        XmlSerializer serializer;
        try {
            serializer = XmlPullParserFactory.newInstance().newSerializer();
            StringWriter writer = new StringWriter();
            try {
                serializer.setOutput(writer);
                // The document is declared standalone and UTF-8.
                serializer.startDocument("utf-8", true);

                this.writeBody(serializer);

                serializer.endDocument();
                // Flushing first pushes buffered output into the writer before it is read.
                serializer.flush();
                xmlString = writer.toString();
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                try {
                    writer.close();
                } catch (Exception e2) {
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return xmlString;
    }
}
