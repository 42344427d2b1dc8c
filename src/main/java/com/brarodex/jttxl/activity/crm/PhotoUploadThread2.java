/*
 * Background thread that uploads the scan card's current avatar image and reports the outcome to
 * the UI side. run encodes the bitmap in avatarView as JPEG and builds a file name from the user
 * id and the card's scan_card_id. It stores that name in the activity's imagePath and uploads the
 * bytes through RemoteDataUpdate. It then posts the result string, under the map key "status", to
 * the UploadResultHandler created in the constructor.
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

class PhotoUploadThread2 extends Thread {
    final EditScanCardActivity activity;
    Handler uploadHandler;

    PhotoUploadThread2(EditScanCardActivity activity, boolean isEdit) {
        super();
        this.activity = activity;
        // A Handler built with no arguments binds to the looper of the constructing thread, so
        // this thread object must be created on a thread that has a looper, normally the UI
        // thread.
        this.uploadHandler = new UploadResultHandler(this, isEdit);
        return;
    }

    @Override
    public void run() {
        Message msg = new Message();
        // avatarView must hold a BitmapDrawable; any other drawable makes this cast throw.
        Bitmap bmp = ((BitmapDrawable) this.activity.avatarView.getDrawable()).getBitmap();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
        byte[] bytes = os.toByteArray();
        User user = UserInfoStore.getUser(this.activity);
        // imagePath is written from this background thread. For example, user 7 and scan_card_id
        // 12 give SC_7_12.jpg.
        this.activity.imagePath = "SC_" + user.getUserId() + "_" + this.activity.cardItem.get("scan_card_id") + ".jpg";
        Log.v("EditCrmCardActivity", "newPhotoName=" + this.activity.imagePath);
        String result = RemoteDataUpdate.getInstance().uploadFile(this.activity, this.activity.imagePath, "user_mp", bytes);
        HashMap<String, String> map = new HashMap<String, String>();
        // The raw result from uploadFile goes into the map unchanged; UploadResultHandler does the
        // trimming and the branching on it.
        map.put("status", result);
        msg.obj = ((Object) map);
        this.uploadHandler.sendMessage(msg);
        super.run();
    }
}
