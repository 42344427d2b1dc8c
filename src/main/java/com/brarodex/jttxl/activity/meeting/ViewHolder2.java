/*
 * Caches the child views of one contact row, stored as the row's tag, so ContactListAdapter2 can
 * rebind a recycled row without finding its views again.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder2 {

    final SelectPersonalMeetActivity activity;

    ImageView photo;
    public ImageView avatar;
    TextView nameView;
    TextView pinyinView;
    TextView numberView;
    TextView extraView;
    CheckBox checkBox;

    public ViewHolder2(SelectPersonalMeetActivity selectpersonalmeetactivity) {
        activity = selectpersonalmeetactivity;
    }
}
