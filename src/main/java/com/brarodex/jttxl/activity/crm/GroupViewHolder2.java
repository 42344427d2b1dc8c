/*
 * Holds the name view of a recycled group row and is kept as the row's tag.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.TextView;

class GroupViewHolder2
{
  TextView nameText;
}
