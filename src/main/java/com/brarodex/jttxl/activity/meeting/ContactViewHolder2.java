/*
 * Holds the views of one contact row for the listeners to update. checkBox is the contact-level
 * box that child clicks set to all, some or none. childContainer holds the phone rows, whose boxes
 * are tagged by index. arrowIcon shows whether that container is open.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactViewHolder2 {

    final SelectPersonalBaseActivity activity;

    public ImageView iconLeft;
    public ImageView iconRight;
    public TextView titleText;
    public TextView subtitleText;
    public TextView nameText;
    public TextView phoneText;
    public CheckBox checkBox;
    public LinearLayout row;
    public ImageView arrowIcon;
    public LinearLayout childContainer;

    public ContactViewHolder2(SelectPersonalBaseActivity activity) {
        this.activity = activity;
    }
}
