/*
 * OCR SDK callback that receives the picture file and passes it to SetPictureRunnable on the UI
 * thread, because views may only be changed there.
 */
package com.brarodex.jttxl.activity.crm;

import cn.calbetor.uploadSdk.OcrBackPicture;

import java.io.File;

class ScanOcrCallback implements OcrBackPicture {
    final EditScanCardActivity activity;

    ScanOcrCallback(EditScanCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onBack(File file) {
        this.activity.runOnUiThread(new SetPictureRunnable(this, file));
        return;
    }
}
