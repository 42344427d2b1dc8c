/*
 * Holds a single TextView for reuse as a list row's view tag.
 */
package com.brarodex.jttxl.activity.entcard;

import android.widget.TextView;

class TextViewHolder {
    TextView text;
}
