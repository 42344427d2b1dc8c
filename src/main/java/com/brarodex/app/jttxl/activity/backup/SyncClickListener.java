/*
 * Click handler that starts a backup through the history activity's sync helper, always with the
 * progress dialog shown.
 */
package com.brarodex.app.jttxl.activity.backup;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
    final HistoryBackupActivity owner;

    SyncClickListener(HistoryBackupActivity historyBackupActivity) {
        owner = historyBackupActivity;
    }

    @Override
    public void onClick(View v) {
        owner.syncHelper.startBackup(true);
    }
}
