package com.brarodex.jttxl.activity.entcard;

import android.widget.ImageView;
import android.widget.TextView;

/** View holder caching views for a single card list item. */
class CardViewHolder {
    /**
     * Filled once per inflated row and reused when the row is recycled.
     */
    ImageView avatar;
    public ImageView badge;
    TextView name;
    TextView phone;
    TextView shortCode;
    TextView remark;
}
