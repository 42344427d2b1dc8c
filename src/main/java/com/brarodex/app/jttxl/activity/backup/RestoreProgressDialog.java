package com.brarodex.app.jttxl.activity.backup;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * VCardSyncHelper's dialog while its RestoreThread runs.
 */
class RestoreProgressDialog extends ProgressDialog {

	RestoreProgressDialog(VCardSyncHelper helper, Context context) {
		super(context);
	}
}
