/*
 * A RelativeLayout subclass that adds no behaviour of its own and only passes the inflation
 * constructor through to RelativeLayout.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseRelativeLayout extends RelativeLayout{

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
