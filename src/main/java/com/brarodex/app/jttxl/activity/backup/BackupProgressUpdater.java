/*
 * Runnable that pushes one percentage value into the backup activity's progress dialog and closes
 * the dialog once the value reaches 100.
 */
package com.brarodex.app.jttxl.activity.backup;

class BackupProgressUpdater implements Runnable {
	final BackupActivity owner;

	private final int progress;

	BackupProgressUpdater(BackupActivity backupActivity, int i) {
		owner = backupActivity;
		progress = i;
	}

	@Override
	public void run() {
		owner.progressDialog.setProgress(100 * progress);
		// Appends the percentage to the activity's current message prefix, so 42 gives the prefix
		// followed by "42%".
		owner.progressDialog.setMessage(owner.progressMessage + progress + "%");
		if (progress == 100) {
			owner.progressDialog.cancel();
		}
	}
}
