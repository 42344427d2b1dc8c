/*
 * Background upload of the visit record's customer photo, the first step before the scenes and the
 * record are saved. doInBackground encodes ivCustomFace's bitmap as JPEG and names the file from
 * the user id and the current time. It stores that name in pendingImage and uploads the bytes.
 * onPostExecute then shows the account-disabled dialog or an error message; on an empty result it
 * goes on to the activity's uploadScenesAndSave. Unlike the submit tasks, it shows no progress
 * dialog of its own.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

import java.io.ByteArrayOutputStream;

class UploadCustomPhotoTask extends AsyncTask {
    final EditVisitRecordActivity activity;

    UploadCustomPhotoTask(EditVisitRecordActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    protected String uploadPhoto(String[] params) {
        // ivCustomFace must hold a BitmapDrawable; any other drawable makes this cast throw.
        Bitmap bmp = ((BitmapDrawable) this.activity.ivCustomFace.getDrawable()).getBitmap();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
        byte[] bytes = os.toByteArray();
        User user = UserInfoStore.getUser(this.activity);
        // The millisecond timestamp makes each name differ unless two uploads start in the same
        // millisecond. For example, user 7 at time 1000 gives VS_7_1000_.jpg. pendingImage is
        // written from the background thread.
        this.activity.pendingImage = "VS_" + user.getUserId() + "_" + System.currentTimeMillis() + "_.jpg";
        Log.v(this.activity.logTag, "newCustomPhotoName=" + this.activity.pendingImage);
        String result = RemoteDataUpdate.getInstance().uploadFile(this.activity, this.activity.pendingImage, "user_mp", bytes);
        return result;
    }

    protected void showUploadResult(String result) {
        if ("___errorCode:99".equals(result)) {
            LocalDataInitializer.showAccountDisabledDialog(this.activity);
        } else {
            // Any non-empty result is shown as an error, and uploadScenesAndSave is not called, so
            // nothing further is saved.
            if ((result != null) && (result.length() > 0)) {
                new AlertDialog.Builder(this.activity).setTitle("提示").setMessage(result).setPositiveButton("确定",
                        new UploadErrorDialogListener(this)).show();
            } else {
                // An empty or null result continues to uploadScenesAndSave, which runs after this
                // photo has been uploaded.
                this.activity.uploadScenesAndSave();
            }

            super.onPostExecute(result);
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.uploadPhoto(((String[]) params));
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showUploadResult(((String) result));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
