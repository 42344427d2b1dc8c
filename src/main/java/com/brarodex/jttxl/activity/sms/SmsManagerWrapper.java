package com.brarodex.jttxl.activity.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.brarodex.app.jttxl.common.base.BaseManager;

/**
 * Thin layer over SmsDataAccess; every call goes to the store made in the constructor.
 */
public class SmsManagerWrapper extends BaseManager{
    // 数据存取
    public SmsDataAccess store = null;

    /** 构造函数
     * 
     */
    public SmsManagerWrapper(Context ctx) {
        super(ctx);
        store = new SmsDataAccess(ctx);
    }

    /**
     * 查询线程类型
     * 
     * @param threadUri
     * @return 包含type列的Cursor
     */
    public Cursor queryType(Uri threadUri) {
        return store.queryType(threadUri);
    }

    /**
     * @param destinationAddress 接收方
     * @param threadId 线程ID
     * @param text 短信内容
     * @return Uri 添加到数据库的数据ID
     */
    public Uri saveOutboxSms(String destinationAddress, String text, int threadId) {
        // Files the message in the outbox; saveFailedSms files it in the failed folder instead.
        Uri smsPoint = store.insertOutbox(destinationAddress, text, threadId);
        return smsPoint;
    }

    /**
     * 更新SMS类型
     * 
     * @param messageUri 记录ID
     * @param type 更新成的SMS类型
     */
    public void updateType(Uri messageUri, int type) {
        // The type is written as given into the message's type column.
        store.updateType(messageUri, type);
    }

    /**
     * @param destinationAddress 接收方
     * @param threadId 线程ID
     * @param text 短信内容
     * @return Uri 添加到数据库的数据ID
     */
    public Uri saveFailedSms(String destinationAddress, String text, int threadId) {
        Uri smsPoint = store.insertFailed(destinationAddress, text, threadId);
        return smsPoint;
    }
}
