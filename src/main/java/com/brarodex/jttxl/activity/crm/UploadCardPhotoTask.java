/*
 * Uploads one of three visit record photos, picked by a 1-based index passed as the first
 * parameter, and then may submit the record. The background step compresses that view's bitmap at
 * JPEG quality 100 and names it VS_ with user id, time and index. It uploads the photo and appends
 * the name plus a comma to activity.photoName. On the UI thread, error text is shown in a dialog.
 * An empty status submits the record only when the index equals photoCount, so only the matching
 * task triggers submission.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

import java.io.ByteArrayOutputStream;

class UploadCardPhotoTask extends AsyncTask<String, Integer, String> {
  /**
   * Kept as a field because showResult compares it with photoCount after the upload.
   */
  int photoIndex = 0;
  final CrmCreateVisitRecordActivity activity;

  UploadCardPhotoTask(CrmCreateVisitRecordActivity activity) {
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
    // A non-numeric parameter throws NumberFormatException. An index outside 1 to 3 leaves
    // drawable null, so getBitmap() below throws.
    photoIndex = Integer.parseInt(params[0]);
    Drawable drawable = null;
    switch (photoIndex) {
      case 1:
        drawable = activity.firstPhotoView.getDrawable();
        break;
      case 2:
        drawable = activity.secondPhotoView.getDrawable();
        break;
      case 3:
        drawable = activity.thirdPhotoView.getDrawable();
        break;
      default:
        break;
    }
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    byte[] byteArray = stream.toByteArray();

    User user = UserInfoStore.getUser(activity);
    // VS_userId_timestamp_index.jpg
    activity.pendingPhotoId =
        "VS_" + user.getUserId() + "_" + System.currentTimeMillis() + "_" + photoIndex + ".jpg";
    String status =
        RemoteDataUpdate.getInstance().uploadFile(activity, activity.pendingPhotoId, "user_mp",
            byteArray);
    // photoName accumulates across tasks: uploads 1 and 2 leave "VS_…_1.jpg,VS_…_2.jpg," with a
    // trailing comma.
    activity.photoName += (activity.pendingPhotoId + ",");

    return status;
  }

  @Override
  protected void onPostExecute(String msg) {
    showResult(msg);
  }

  protected void showResult(String msg) {
    // In the account-disabled case, only that dialog is shown, and the submission check is
    // skipped.
    if ("___errorCode:99".equals(msg)) {
      LocalDataInitializer.showAccountDisabledDialog(activity);
    } else {
      // A null status skips the dialog and falls through to the photoCount check, the same as an
      // empty one.
      if (msg != null && msg.length() > 0) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
            .setPositiveButton("确定", new MultiPhotoDismissListener(this)).show();
      }

      else if (activity.photoCount == photoIndex) {
        activity.submitVisitRecord();
      }

      super.onPostExecute(msg);
    }

  }
}
