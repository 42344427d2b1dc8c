/*
 * Caches the label view of a group row so recycled rows skip the findViewById lookup.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.TextView;

class GroupNameHolder {
    TextView labelView;
}
