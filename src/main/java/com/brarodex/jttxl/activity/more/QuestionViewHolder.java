/*
 * Holds a feedback row's three child views, kept in the row's tag for reuse.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.ImageView;
import android.widget.TextView;

class QuestionViewHolder {
    ImageView replyIcon;
    TextView title;
    TextView date;
}
