/*
 * Caches one group-member row's views so GroupMemberAdapter can fill recycled rows without looking
 * the views up again.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	ImageView avatarView;
	CheckBox checkBox;
	TextView nameView;
	TextView numberView;
	TextView pinyinView;
	TextView subtitleView;

}
