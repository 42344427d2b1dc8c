/*
 * Uploads the visit's head image in the background; after an empty status it continues with
 * activity.uploadPhotos(). The image comes from headImageView at JPEG quality 100 under a VS_H_
 * name with user id and time. That name is written to activity.headImageUrl before the upload.
 * "___errorCode:99" shows the account-disabled dialog, and any other text appears in a dialog.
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

class UploadVisitPhotoTask extends AsyncTask<String, Integer, String> {
  final CrmCreateVisitRecordActivity activity;

  UploadVisitPhotoTask(CrmCreateVisitRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected String doInBackground(String... params) {
    return uploadPhoto(params);
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
  }

  protected String uploadPhoto(String... params) {
    // headImageView must hold a BitmapDrawable, otherwise this cast throws on the background
    // thread.
    Bitmap bitmap = ((BitmapDrawable) activity.headImageView.getDrawable()).getBitmap();

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    byte[] byteArray = stream.toByteArray();

    User user = UserInfoStore.getUser(activity);
    // VS_H_userId_timestamp.jpg
    activity.headImageUrl = "VS_H_" + user.getUserId() + "_" + System.currentTimeMillis() + ".jpg";
    Log.v(activity.logTag, "newCustomPhotoName=" + activity.headImageUrl);

    String status =
        RemoteDataUpdate.getInstance().uploadFile(activity, activity.headImageUrl, "user_mp", byteArray);
    return status;
  }

  @Override
  protected void onPostExecute(String msg) {
    showResult(msg);
  }

  protected void showResult(String msg) {
    if ("___errorCode:99".equals(msg)) {
      LocalDataInitializer.showAccountDisabledDialog(activity);
    } else {
      // A null status is treated like an empty one and continues to uploadPhotos.
      if (msg != null && msg.length() > 0) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
            .setPositiveButton("确定", new SinglePhotoDismissListener(this)).show();
      } else {
        activity.uploadPhotos();
      }
      // Runs after both the error dialog and uploadPhotos. The 99 branch skips it and leaves the
      // button's clickable state unchanged.
      activity.submitButton.setClickable(true);
      super.onPostExecute(msg);
    }
  }
}
