package com.brarodex.app.jttxl.activity.backup;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * VCardSyncHelper's dialog while its BackupThread runs.
 */
class BackupProgressDialog extends ProgressDialog {

	BackupProgressDialog(VCardSyncHelper helper, Context context) {
		super(context);
	}
}
