/*
 * Dialog base that also acts as a PullHeader. On create it resets the header, initializes it with
 * a null second argument, then calls the four state methods in a fixed order, ending with the
 * complete state. Subclasses supply those PullHeader methods.
 */
package com.brarodex.app.jttxl.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.brarodex.app.jttxl.widget.PullHeader;

public abstract class BaseDialog extends Dialog implements PullHeader {
	protected Context context;

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		reset();

		init(context, null);
		releaseToRefresh();
		showRefreshing();
		pullToRefresh();
		showComplete();
	}
}
