/*
 * Holds the views of one question row, so QuestionListAdapter3 looks them up only when a row is
 * inflated.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 问题列表 ViewHolder.
 */
class QuestionViewHolder2 {

	LinearLayout itemLayout;
	
	ImageView replyIcon;
	TextView titleText;
	TextView dateText;
	LinearLayout typeLayout;
	TextView typeText;
}
