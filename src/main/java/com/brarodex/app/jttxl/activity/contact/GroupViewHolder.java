/*
 * Caches a group row's name TextView in the row view's tag.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.widget.TextView;

/**
 * 群组列表项视图持有者
 */
class GroupViewHolder {

	TextView nameView;

}
