/*
 * Caches one member row's child views so getView avoids repeated findViewById lookups.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.ImageView;
import android.widget.TextView;

public class MemberViewHolder3 {
    ImageView avatar;
    TextView nameView;
    TextView pinyinView;
    TextView numberView;
    TextView extraView;
}
