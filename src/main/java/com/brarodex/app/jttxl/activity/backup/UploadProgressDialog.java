package com.brarodex.app.jttxl.activity.backup;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * VCardSyncHelper's dialog while its UploadThread runs.
 */
class UploadProgressDialog extends ProgressDialog {

	UploadProgressDialog(VCardSyncHelper helper, Context context) {
		super(context);
	}
}
