/*
 * Caches the three views of a call-history row, so CallHistoryAdapter looks them up once per
 * inflated view.
 */
package com.brarodex.jttxl.activity.dial;

import android.widget.ImageView;
import android.widget.TextView;

public final class CallHistoryHolder{
	public ImageView icon;
	public TextView name;
	public TextView duration;
	final CallHistoryActivity activity;
	public CallHistoryHolder(CallHistoryActivity activity) {

	    super();
        this.activity = activity;
    }

}
