/*
 * Holds the radio button and the two text views of an exchange option row.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.RadioButton;
import android.widget.TextView;

public class ExchangeOptionViewHolder {
	RadioButton radioButton;
	TextView nameText;
	TextView scoreText;
}
