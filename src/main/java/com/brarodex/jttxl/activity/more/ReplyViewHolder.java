/*
 * Holds the views of one reply row; QuestionInfoReplyAdapter keeps it as the row's tag.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.LinearLayout;
import android.widget.TextView;

class ReplyViewHolder {
    LinearLayout layout;
    TextView adminLabel;
    TextView dateView;
    TextView contentView;
}
