/*
 * Caches the five views of one list row; getView fills it once on inflation and reuses it through
 * the row's tag.
 */
package com.brarodex.jttxl.activity.dial;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	// 缓存图像和说明文字的View实例
	public ImageView avatarView;//头像
	public ImageView badgeView;//标识图：普通联系人，商务通，精品通，会员
	public TextView nameView;//姓名
	public TextView pinyinView;//拼音
	public TextView numberView;//电话号码：手机，短号，分机号
}
