package com.brarodex.app.jttxl.activity.backup;

/**
 * Restores the backup at a position of the history list: UploadThread's work on that entry's file.
 */
class RestoreThread extends UploadThread {

	RestoreThread(VCardSyncHelper helper, int itemPosition, boolean showDialog) {
		super(helper, ((HistoryBackupActivity) helper.activity).historyEntries.get(itemPosition)[0].trim(), showDialog);
	}
}
