/*
 * Dismisses the no-contacts dialog and finishes the SelectGroupActivity that started the loading
 * task, so an empty contact list closes the screen.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;

class NoContactDialogListener implements DialogInterface.OnClickListener {
    final SelectGroupLoadTask loadTask;

    NoContactDialogListener(SelectGroupLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadTask.activity.finish();
    }
}
