/*
 * Caches a row's title and date views in its tag for reuse.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.TextView;

class FaqTitleDateHolder {
	TextView	title;
	TextView	date;
}
