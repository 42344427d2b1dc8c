package com.brarodex.a.jttxl.activity.mms;

import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlSerializer;

import com.brarodex.app.jttxl.common.base.XmlTagWriter;

/**
 * 彩信Item
 * 
 * 
 */
public class MmsItem extends XmlTagWriter implements Cloneable {

    /**
     * The worker sends only PROTOCOL_SMS as text. Every other value, including PROTOCOL_WAP, goes
     * the MMS route.
     */
    public static int PROTOCOL_SMS = 1;
    public static int PROTOCOL_MMS = 2;
    public static int PROTOCOL_WAP = 3;

    public String id = "";
    /** 1:sms,2:mms,3:wap */
    public int protocol = PROTOCOL_SMS;
    /** -1:失败，0:成功 */
    public int status = 0;

    public String sender = "";
    public String name = "";

    public String subject = "";
    public String body = "";
    public String date = "";

    public int type;
    public String imageUrl = "";// 图片url
    public String attachment = "";
    public int count = 0;// 数量

    public byte[] data;
    public HashMap<Integer, Uri> imageUris = new HashMap<Integer, Uri>();

    @Override
    public String toString() {
        // Fields are tab-separated, in the order sender, name, type, body, date, protocol.
        return sender + "\t" + name + "\t" + type + "\t" + body + "\t" + date
                + "\t" + protocol;
    }

    @Override
    public Object clone() {
        // The copy is shallow, so data and imageUris are shared with the original. Returns null if
        // cloning fails.
        Object o = null;
        try {
            o = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * data and imageUris are not written, so they are not kept in the saved file.
     */
    public void writeItem(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, "item");
        writeTextTag("id", this.id, serializer);
        writeTextTag("sender", this.sender, serializer);
        writeTextTag("name", this.name, serializer);
        writeTextTag("subject", this.subject, serializer);
        writeTextTag("body", this.body, serializer);
        writeTextTag("date", this.date, serializer);

        writeTextTag("type", String.valueOf(this.type), serializer);
        writeTextTag("protocol", String.valueOf(this.protocol), serializer);
        writeTextTag("status", String.valueOf(this.status), serializer);
        writeTextTag("imgurl", this.imageUrl, serializer);
        writeTextTag("attch", this.attachment, serializer);
        writeTextTag("count", String.valueOf(this.count), serializer);
        serializer.endTag(null, "item");
    }

}
