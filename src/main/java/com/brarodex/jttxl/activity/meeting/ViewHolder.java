/*
 * Holds the views of one contact row so recycled rows can be rebound without looking them up
 * again.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视图组件的收集
 */
public class ViewHolder {
	/**
	 * Shows the card's head image, or the default head drawable when there is none.
	 */
	ImageView headImage;
	TextView nameText;
	TextView pinyinText;
	TextView phoneText;
	TextView dutyText;
	TextView companyText;
	/**
	 * Parent checkbox, whose drawable shows all, some or none of the child numbers selected.
	 */
	CheckBox checkBox;
	/**
	 * Holds one child row per phone number; each child's CheckBox is tagged with its index for
	 * lookup.
	 */
	public LinearLayout childContainer;
	// 电话布局
	public LinearLayout phoneLayout;
	// 箭头图标
	public ImageView arrowIcon;

}
