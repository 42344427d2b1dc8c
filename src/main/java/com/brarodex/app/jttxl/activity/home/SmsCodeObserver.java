package com.brarodex.app.jttxl.activity.home;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

/**
 * 短信更新内部类
 * @ClassName: SmsCodeObserver
 * @Description: 获取短信验证码 
 */
class SmsCodeObserver extends ContentObserver {
	final LoginActivity activity;

	
	/**
	 * The handler decides which thread onChange runs on.
	 */
	public SmsCodeObserver(LoginActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	
	/* 
	 * 当短信相关数据库内容发生变化时该方法被调用 
	 */
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		// Reads unread inbox messages, newest first. The sender must start with the
		// sms_code_template_name resource and the body must contain the code keyword.
		Cursor cur = activity.managedQuery(Uri.parse("content://sms/inbox"),
				new String[] { "_id", "body", "address", "read" },
				"address like '"
						+ activity.getResources().getString(
								R.string.sms_code_template_name)
						+ "%'" + "" + " and body like '%政企通信录验证码%'"
						+ " and read= '0'", new String[0], "date desc");

		if (cur != null) {
			try {
				ContentValues values = new ContentValues();

				// Stops at the first body without a full-width colon, or whose trimmed text after
				// it is not exactly 4 characters. The newest match is used, so an older unread
				// code SMS does not replace it. For example, "...：1234" sets "1234".
				while (cur.moveToNext()) {
					String contactPhone = cur.getString(cur
							.getColumnIndex("body"));

					// 替换掉其他文字
					int colonIndex = contactPhone.indexOf("：");// 第一个冒号
					if (colonIndex == -1) {
						// 短信内容不匹配
						break;
					}

					// 短信内容
					String content = contactPhone.substring(colonIndex + 1);

					content = CommonUtils.trimOrEmpty(content);

					// 验证码为4位
					if (content.length() != 4) {
						// 短信内容不匹配
						break;
					}

					activity.codeEdit.setText(content);
					break;
				}
			} catch (Exception e) {
				Log.e("LoginActivity", "自动读取短信验证码异常", e);
			} finally {
				try {
					// The cursor is closed here only below SDK 14, and errors while closing are
					// ignored.
					if (Integer.parseInt(Build.VERSION.SDK) < 14) {
						cur.close();
					}
				} catch (Exception e) {
					;
				}
			}
		}
	}
	
	
}
