/*
 * Runnable that writes one percentage into the history activity's progress dialog. The message
 * combines the activity's progressMessage with the number and a percent sign, and the dialog is
 * cancelled when the value equals exactly 100.
 */
package com.brarodex.app.jttxl.activity.backup;

class HistoryProgressUpdater implements Runnable {
    final HistoryBackupActivity owner;

    private final int progress;

    HistoryProgressUpdater(HistoryBackupActivity historyBackupActivity, int i) {
        owner = historyBackupActivity;
        progress = i;
    }

    @Override
    public void run() {
        owner.progressDialog.setProgress(100 * progress);
        owner.progressDialog.setMessage(owner.progressMessage + progress + "%");
        if (progress == 100) {
            owner.progressDialog.cancel();
        }
    }
}
