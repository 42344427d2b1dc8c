/*
 * Handler that reacts to a photo upload result carried in a message as a map under "status". It
 * closes the activity's upload dialog if it is showing. Then it submits the form, shows the
 * account-disabled dialog, or passes the status text to UiUtils.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.Map;

class SaveResultHandler extends Handler {
    final PhotoUploadThread holder;
    private final boolean isEdit;

    SaveResultHandler(PhotoUploadThread holder, boolean isEdit) {
        super();
        this.holder = holder;
        this.isEdit = isEdit;
        return;
    }

    @Override
    public void handleMessage(Message msg) {
        String status;
        super.handleMessage(msg);
        // The null and isShowing checks let this run even when the dialog was never created or has
        // already been closed.
        if ((this.holder.activity.uploadDialog != null) && (this.holder.activity.uploadDialog.isShowing())) {
            this.holder.activity.uploadDialog.cancel();
        }
        // Appending "" turns a missing or null status into the text "null", which falls through to
        // the last branch; trim makes a whitespace-only status count as empty.
        status = (((Map) msg.obj).get((Object) "status") + "").trim();
        // An empty status is the only case that goes on to submit.
        if ("".equals(status)) {
            this.holder.activity.submit();
        } else if ("___errorCode:99".equals(status)) {
            LocalDataInitializer.showAccountDisabledDialog(this.holder.activity);
        } else {
            // The isEdit value from the constructor is passed through to showHtmlDialogIf together
            // with the status text.
            UiUtils.showHtmlDialogIf(this.isEdit, status, this.holder.activity);
        }
        return;
    }
}
