/*
 * Negative-button handler for the restore confirmation dialog; clicking it runs no code of its own
 * and keeps a reference to the item listener.
 */
package com.brarodex.app.jttxl.activity.backup;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final RestoreItemClickListener owner;

    CancelClickListener(RestoreItemClickListener restoreItemClickListener) {
        owner = restoreItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
