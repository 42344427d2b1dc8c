/*
 * Handles the cancel button of the long-press menu that ItemLongClickListener builds, and does
 * nothing but close the dialog.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ItemLongClickListener parent;
    CancelClickListener(ItemLongClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
