/*
 * UI-thread step that shows the OCR result file in the scan card's avatarView and sets
 * imageResultReceived. When no file came back, it shows a default drawable instead.
 */
package com.brarodex.jttxl.activity.crm;

import android.graphics.BitmapFactory;

import com.brarodex.a.jttxl.R;
import java.io.File;

class SetPictureRunnable implements Runnable {
    final ScanOcrCallback callback;
    private final File file;

    SetPictureRunnable(ScanOcrCallback callback, File file) {
        super();
        this.callback = callback;
        this.file = file;
        return;
    }

    @Override
    public void run() {
        if (this.file != null) {
            // This flag makes SaveClickListener upload the image before it submits.
            this.callback.activity.imageResultReceived = true;
            // decodeFile reads the file at its full size.
            this.callback.activity.avatarView.setImageBitmap(BitmapFactory.decodeFile(this.file.getPath()));
        } else {
            // In the no-file case, imageResultReceived is left as it was.
            this.callback.activity.avatarView.setImageResource(R.drawable.card_info_top_bg3);
        }

        return;
    }
}
