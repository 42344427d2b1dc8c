/*
 * Holds the child views of one contact row so that ContactAdapter.getView can rebind a recycled
 * row without looking its views up again; the adapter fills the fields once when it inflates the
 * row.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人列表项视图缓存类。
 * 
 */
public final class ContactViewHolder {
	final SelectContactActivity activity;
	/** 头像 */
	ImageView photo;
	/** 姓名 */
	TextView nameView;
	/** 拼音 */
	TextView pinyinView;
	/** 手机号码 */
	TextView numberView;
	TextView remarkView;
	/** 提醒徽章 */
	public ImageView badge;
	// 是否选中
	CheckBox checkBox;

	public ContactViewHolder(SelectContactActivity activity) {
		super();
		this.activity = activity;
	}
}
