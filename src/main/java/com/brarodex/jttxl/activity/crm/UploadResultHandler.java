/*
 * Main-thread receiver for the result that PhotoUploadThread2 posts. It closes the activity's
 * upload dialog if it is showing and reads the "status" entry from the message's map. An empty
 * status leads to submit, the ___errorCode:99 sentinel shows the account-disabled dialog, and any
 * other text goes to UiUtils.showHtmlDialogIf.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.Map;

class UploadResultHandler extends Handler {
    final PhotoUploadThread2 holder;
    private final boolean isEdit;

    UploadResultHandler(PhotoUploadThread2 holder, boolean isEdit) {
        super();
        this.holder = holder;
        this.isEdit = isEdit;
        return;
    }

    @Override
    public void handleMessage(Message msg) {
        String status;
        super.handleMessage(msg);
        // The null and isShowing checks let this run whether or not the dialog was ever shown.
        if ((this.holder.activity.uploadDialog != null) && (this.holder.activity.uploadDialog.isShowing())) {
            this.holder.activity.uploadDialog.cancel();
        }

        // Appending "" turns a null status into "null", which reaches the last branch; trim makes
        // a whitespace-only status count as empty.
        status = (((Map) msg.obj).get((Object) "status") + "").trim();
        if ("".equals(status)) {
            // The form is submitted here only after the upload has reported an empty status.
            this.holder.activity.submit();
        } else if ("___errorCode:99".equals(status)) {
            LocalDataInitializer.showAccountDisabledDialog(this.holder.activity);
        } else {
            UiUtils.showHtmlDialogIf(this.isEdit, status, this.holder.activity);
        }

        return;
    }
}
