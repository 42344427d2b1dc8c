/*
 * Holds the single TextView of a recycled card-holder row for SelectByCardHolderAdapter.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.TextView;

class CardHolderViewHolder   {
	TextView text;
}
