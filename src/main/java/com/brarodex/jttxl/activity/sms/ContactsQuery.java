/*
 * Keeps the content resolver of the context it is built with, next to a projection of the contact
 * name, number, photo id and contact id columns.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class ContactsQuery {
    private static final String[] CONTACT_PROJECTION = { 
        Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID 
    };

    private ContentResolver contentResolver = null;

    /**
     * 联系人查询 - 构造函数
     * @param ctx
     */
    public ContactsQuery(Context ctx) {
        contentResolver = ctx.getContentResolver();
    }
}
