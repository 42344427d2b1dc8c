/*
 * Caches the label of one group row in that row view's tag.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.TextView;

class GroupViewHolder2 {

    TextView label;
}
