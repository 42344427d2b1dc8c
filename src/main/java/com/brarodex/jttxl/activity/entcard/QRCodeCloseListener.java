/*
 * Finishes the QR code activity when the view it is attached to is clicked.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;

/** Closes the QR code screen. */
class QRCodeCloseListener implements View.OnClickListener {

    final QRCodeActivity activity;

    QRCodeCloseListener(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
