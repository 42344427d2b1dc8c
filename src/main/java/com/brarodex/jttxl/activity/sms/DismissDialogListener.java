/*
 * Closes the address-book chooser dialog when its negative button is pressed, and does nothing
 * else.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PickChannelClickListener owner;

    DismissDialogListener(PickChannelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
