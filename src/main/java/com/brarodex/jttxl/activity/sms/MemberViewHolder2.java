/*
 * Holds the views of one member row so they can be reused through the row tag;
 * SelectByGroupItemClickListener reads checkBox, subPanel and arrowIcon from it.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MemberViewHolder2 {
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView nameText;
    public TextView countText;
    public TextView phoneText;
    public TextView shortCodeText;
    public CheckBox checkBox;
    public LinearLayout rowLayout;
    public ImageView arrowIcon;
    public LinearLayout subPanel;
}
