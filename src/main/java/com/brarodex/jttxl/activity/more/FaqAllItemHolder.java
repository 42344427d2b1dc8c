/*
 * Groups the reply icon view with the title and date text views of one feedback row.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.ImageView;
import android.widget.TextView;

class FaqAllItemHolder {
    ImageView replyIcon;
    TextView titleText;
    TextView dateText;

    FaqAllItemHolder() {
    }
}
