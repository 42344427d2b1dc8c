/*
 * Uploads the stored photo of an approved scanned card, then sets the card's head-image key and
 * passes the card to CopyScanCardTask. doInBackground reads audit, name and scan id from the card
 * map, compresses the local image to JPEG and uploads it under a name built from the user id.
 * onPostExecute runs afterwards on the main thread and relies on cardData and newCustomPhotoName
 * set during the background step. An empty result counts as success; this also happens when the
 * card is not approved or no image file is decoded.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 名片照片上传任务，上传成功后继续更新名片
 */
class CardPhotoUploadTask extends AsyncTask<HashMap<String, String>, Integer, String> {

    final CardHolderFragment fragment;
    /**
     * Kept in a field so onPostExecute can update and forward the same map the background step
     * read.
     */
    HashMap<String, String> cardData = null;
    String cardName = "";
    String scanCardId = "";
    /** The server file name of this card's photo, which onPostExecute puts into the card. */
    String newCustomPhotoName = "";

    CardPhotoUploadTask(CardHolderFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    protected String doInBackground(HashMap<String, String>... maps) {
        String res = "";
        cardData = maps[0];
        if (cardData != null && cardData.size() > 0) {
            // The audit key must be present; if it is missing, the lookup throws on the background
            // thread.
            String opType = cardData.get("audit").toString();
            cardName = cardData.get("crm_card_chn_name");
            scanCardId = cardData.get("scan_card_id");
            // Only audit "1" leads to an upload; any other value returns "" with no upload.
            if ("1".equals(opType)) { //已经审核通过
                String pathname = Environment.getExternalStorageDirectory() + "/jttxl/.mp_pic/";

                String imgName = scanCardId;

                // imgName only names the server file; for example, scan id "abc" and user id 42
                // give "SC_42_abc.jpg", and an empty id uses the current milliseconds instead.
                if ("".equals(imgName)) {//无名片ID时用时间戳命名
                    imgName = System.currentTimeMillis() + "";
                }

                String path = pathname + scanCardId;
                // The local file is looked up by scanCardId under the hidden .mp_pic folder of
                // external storage; decodeFile returns null for a missing or undecodable file.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    return res;
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 25 out of 100 makes the upload smaller at the cost of image detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 25, baos);
                byte[] bitmapByte = baos.toByteArray();

                /*****上传图片--使用服务器图片名 SC_userid_imgName.jpg ****/
                User user = UserInfoStore.getUser(fragment.activity);
                newCustomPhotoName = "SC_" + user.getUserId()
                        + "_" + imgName + ".jpg";
                Log.e("ScanCardMainActivity", "newCustomPhotoName=" + newCustomPhotoName);

                res = RemoteDataUpdate.getInstance().
                        uploadFile(fragment.activity, newCustomPhotoName, "user_mp", bitmapByte);

                // Released after the upload because the compressed bytes already hold everything
                // sent.
                bitmap.recycle();
            }
        }
        return res;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String res) {
        // The sentinel shows the account-disabled dialog and stops, so the card is not forwarded.
        if("___errorCode:99".equals(res)){
            LocalDataInitializer.showAccountDisabledDialog(fragment.activity);
            return;
        }
        // A non-empty result is shown with a dialog whose button only closes it; the card is not
        // forwarded.
        if (res != null && res.length() > 0) {
            new AlertDialog.Builder(fragment.activity)
                    .setTitle("提示").setMessage(res)
                    .setPositiveButton("确定", new DismissDialogListener(this)).show();
        } else {
            //添加图片成功
            //直接修改名片中的照片key,然后再次调用修改
            cardData.put("crm_card_headImage", newCustomPhotoName);
            // The chained task starts only after this one finishes, so the map it gets already
            // carries the new photo name.
            new CopyScanCardTask(fragment).execute(new HashMap[]{cardData});

        }

        super.onPostExecute(res);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
