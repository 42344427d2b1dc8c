/*
 * Holds the views of one member row, so getView can refill a recycled row without looking them up
 * again.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class MemberViewHolder {
    public ImageView badge;
    CheckBox checkBox;
    ImageView avatar;
    TextView nameText;
    TextView pinyinText;
    TextView numberText;
    TextView tagText;
}
