/*
 * Reads and writes the platform SMS store through a content resolver. New messages are inserted
 * into the outbox or the failed folder with address, body and thread id. The type of a stored
 * message can be changed by its URI, and the type column of a thread can be queried. The
 * constructor parses the SMS, MMS, part, canonical-address and conversation URIs and creates a
 * contacts query.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class SmsDataAccess {
    public static final String[] COLUMNS = { "date", "child_list" };

    private ContentResolver resolver = null;
    private ContactsQuery contactQuery = null;
    private Context context;
    private Uri smsUri;
    private Uri mmsUri;
    private Uri mmsPartUri;
    private Uri addressUri;
    private Uri conversationUri;

    /** 短信数据库
     * @param ctx
     */
    public SmsDataAccess(Context ctx) {
        context = ctx;
        resolver = context.getContentResolver();
        smsUri = Uri.parse("content://sms/");
        mmsUri = Uri.parse("content://mms/");
        mmsPartUri = Uri.parse("content://mms/part");
        addressUri = Uri.parse("content://mms-sms/canonical-addresses");
        conversationUri = Uri.parse("content://mms-sms/conversations?simple=true");// 查询所有会话
        contactQuery = new ContactsQuery(ctx);
    }

    /**
     * 查询线程类型
     * 
     * @param threadUri
     * @return 包含type列的Cursor
     */
    public Cursor queryType(Uri threadUri) {
        // The caller owns the returned cursor and must close it. The cursor can be null if the
        // provider cannot answer the query.
        Cursor cursor = resolver.query(threadUri, new String[] { "type" }, null, null, null);
        return cursor;
    }

    /**
     * @param destinationAddress 接收方
     * @param text 短信内容
     * @return 新增数据的ID
     */
    public Uri insertFailed(String destinationAddress, String text, int threadId) {
        ContentValues values = new ContentValues();
        values.put("address", destinationAddress); // 手机号
        values.put("body", text); // 短信内容
        values.put("thread_id", threadId); // 线程号
        // The URI path selects the failed folder. The provider returns the new row's URI, or null
        // if the insert is refused.
        return resolver.insert(Uri.parse("content://sms/failed"), values);
    }

    /**
     * 更新SMS类型
     * 
     * @param messageUri 记录ID
     * @param type 更新成的SMS类型
     */
    public void updateType(Uri messageUri, int type) {
        ContentValues values = new ContentValues();
        // With no where clause, the rows updated are exactly those the URI selects, so a
        // single-message URI changes one row.
        values.put("type", type); // 类型
        resolver.update(messageUri, values, null, null);
    }

    /**
     * @param destinationAddress 接收方
     * @param text 短信内容
     * @return 新增数据的ID
     */
    public Uri insertOutbox(String destinationAddress, String text, int threadId) {
        ContentValues values = new ContentValues();
        values.put("address", destinationAddress); // 手机号
        values.put("body", text); // 短信内容
        values.put("thread_id", threadId); // 线程号
        // The fields are the same as in insertFailed; only the folder in the URI differs.
        // updateType can later change the type of the row this URI names.
        return resolver.insert(Uri.parse("content://sms/outbox"), values);
    }
}
