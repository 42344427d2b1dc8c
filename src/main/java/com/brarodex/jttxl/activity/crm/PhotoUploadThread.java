/*
 * Compresses the edit activity's avatar to JPEG on this thread, uploads it under a generated name,
 * and posts the returned status to a SaveResultHandler. That handler is built together with the
 * thread and is given forceReplaceImage. It receives a map holding only "status", and
 * activity.imagePath is set to the generated name before the upload call.
 */
package com.brarodex.jttxl.activity.crm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

class PhotoUploadThread extends Thread {

  Handler handler;
  final EditCrmCardActivity activity;

  PhotoUploadThread(EditCrmCardActivity activity, boolean forceReplaceImage) {
    this.activity = activity;
    handler = new SaveResultHandler(this, forceReplaceImage);
  }

  @Override
  public void run() {
    // A plain Message, so what is 0; only obj carries data.
    Message m = new Message();

    // The avatar drawable must be a BitmapDrawable, or this cast throws on the worker thread and
    // no message is sent.
    Bitmap bitmap = ((BitmapDrawable) activity.avatarView.getDrawable()).getBitmap();
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // uploading lowers JPEG quality from 100 to 25 for a smaller upload.
    if (activity.uploading) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 25, baos);
    } else {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    }
    byte[] byteArray = baos.toByteArray();

    User user = UserInfoStore.getUser(activity);
    // CPuserId_timestamp.jpg
    activity.imagePath = "CP" + user.getUserId() + "_" + System.currentTimeMillis() + ".jpg";
    Log.v("EditCrmCardActivity", "newPhotoName=" + activity.imagePath);

    // uploadFile returns its status synchronously, so this thread waits for the upload before
    // reporting.
    String status =
        RemoteDataUpdate.getInstance()
            .uploadFile(activity, activity.imagePath, "user_mp", byteArray);
    Map<String, String> map = new HashMap<String, String>();
    map.put("status", status);
    m.obj = map;
    // Delivery goes to SaveResultHandler's looper rather than to this thread.
    handler.sendMessage(m);
    super.run();
  }
}
