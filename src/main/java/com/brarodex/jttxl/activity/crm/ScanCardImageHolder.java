/*
 * Plain holder for a single ImageView reference, with no behavior of its own.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.ImageView;

public class ScanCardImageHolder
{
	public ImageView image;
}
