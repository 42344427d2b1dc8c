/*
 * Save button handler: when a new image has been received, it uploads the image first through
 * uploadImage(true); otherwise it submits the form directly.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final EditScanCardActivity activity;

    SaveClickListener(EditScanCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(View view) {
        // SetPictureRunnable sets this flag when the OCR step returns a file.
        if (this.activity.imageResultReceived) {
            this.activity.uploadImage(true);
        } else {
            this.activity.submit();
        }

        return;
    }
}
