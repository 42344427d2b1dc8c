/*
 * Dialog button handler tied to a FavoriteCardFragment that closes the dialog and does nothing
 * else.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final FavoriteCardFragment fragment;
    DismissClickListener(FavoriteCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
