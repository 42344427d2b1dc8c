/*
 * Holds the avatar, background, text and checkbox views of one contact row in
 * SelectGroupActivity's list, with a reference back to that activity.
 */
package com.brarodex.jttxl.activity.entcard;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {
    public ImageView avatar;
    ImageView background;
    TextView nameView;
    TextView pinyinView;
    TextView mobileView;
    TextView shortCodeView;
    CheckBox checkBox;
    final SelectGroupActivity activity;

    public ContactViewHolder(SelectGroupActivity activity) {
        this.activity = activity;
    }
}
