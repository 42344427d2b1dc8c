/*
 * Holds the five views of one contact row, stored as that row view's tag.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder2 {
	ImageView avatarView;
	TextView nameView;
	TextView pinyinView;
	TextView numberView;
	TextView extraView;
}
