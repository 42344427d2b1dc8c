/*
 * Dialog click handler tied to a backup presenter; its onClick body is empty, so clicking runs no
 * code.
 */
package com.brarodex.app.jttxl.activity.backup;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final BackupPresenter owner;

	DismissListener(BackupPresenter backupPresenter) {
		owner = backupPresenter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
