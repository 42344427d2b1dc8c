/*
 * Closes the selection activity when the dialog button it is attached to is pressed.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {

    final SelectByGroupTxlActivity activity;

    DialogFinishListener(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
