/*
 * Confirms a restore for one list position by reading the first column of that history entry,
 * trimming it, and passing it to the helper's startUpload with its progress dialog shown.
 */
package com.brarodex.app.jttxl.activity.backup;

import android.content.DialogInterface;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreItemClickListener owner;

    /**
     * Captured when the dialog is built, so it refers to the row that was tapped even if the list
     * changes later.
     */
    private final int position;
    RestoreConfirmListener(RestoreItemClickListener restoreItemClickListener, int i) {
        owner = restoreItemClickListener;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = owner.owner.historyEntries.get(position)[0].trim();
        owner.owner.syncHelper.startUpload(true,
                name);

    }
}
