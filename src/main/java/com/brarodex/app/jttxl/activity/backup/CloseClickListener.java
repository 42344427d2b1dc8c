/*
 * Click handler that closes the history screen by finishing its activity, with no other cleanup.
 */
package com.brarodex.app.jttxl.activity.backup;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HistoryBackupActivity owner;

    CloseClickListener(HistoryBackupActivity historyBackupActivity) {
        owner = historyBackupActivity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
