/*
 * Holds the icon, content and date views of one notice row for reuse.
 */
package com.brarodex.app.jttxl.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @ClassName: NoticeViewHolder 
 * @Description: 提醒列表
 *
 */
class NoticeViewHolder {
	ImageView icon;
	TextView contentText;
	TextView dateText;
}
