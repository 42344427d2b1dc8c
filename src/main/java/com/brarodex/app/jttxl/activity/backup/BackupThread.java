package com.brarodex.app.jttxl.activity.backup;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's backups from the server into the history list, then closes the helper's
 * dialog. A failure is shown when showDialog is set; a disabled account logs out.
 */
class BackupThread extends Thread {
	final VCardSyncHelper helper;
	private final boolean showDialog;

	BackupThread(VCardSyncHelper helper, boolean showDialog) {
		this.helper = helper;
		this.showDialog = showDialog;
	}

	@Override
	public void run() {
		final HistoryBackupActivity activity = (HistoryBackupActivity) helper.activity;
		final List<String[]> entries = new ArrayList<String[]>();
		final String status = RemoteDataUpdate.getInstance().getBackupList(activity, entries);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (helper.progressDialog != null && helper.progressDialog.isShowing()) {
					helper.progressDialog.cancel();
				}
				if (status.length() == 0) {
					activity.historyEntries.clear();
					activity.historyEntries.addAll(entries);
					activity.adapter.notifyDataSetChanged();
				} else if (RemoteDataUpdate.ACCOUNT_DISABLED.equals(status)) {
					LocalDataInitializer.showAccountDisabled(activity);
				} else {
					UiUtils.showHtmlDialogIf(showDialog, status, activity);
				}
			}
		});
	}
}
