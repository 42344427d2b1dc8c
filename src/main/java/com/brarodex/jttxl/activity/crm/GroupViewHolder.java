/*
 * Keeps the single label of a group row so CardGroupAdapter can reuse it from the row's tag.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.TextView;

class GroupViewHolder {
    
    TextView label;
    
}
