/*
 * Holds the child views of one contact row, so ContactListAdapter2 looks them up only once, when
 * the row view is first inflated.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class  ContactViewHolder{
    public ImageView icon;
    ImageView photo;//联系人头像
    TextView nameView;
    TextView pinyinView;
    TextView numberView;
    TextView extraView;
    CheckBox checkBox;
}
