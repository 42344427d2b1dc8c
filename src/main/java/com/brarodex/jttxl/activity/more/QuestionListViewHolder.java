/*
 * Holds the views of one question_list_item row; QuestionListAdapter2 stores it as the row's tag
 * for reuse.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class QuestionListViewHolder {
    ImageView icon;
    TextView titleView;
    TextView dateView;
    LinearLayout badgeLayout;
    TextView typeView;
}
