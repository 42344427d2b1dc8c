/*
 * Uploads an audited card's local photo, then hands the card to ScanCardCopyTask2, which in turn
 * starts ScanCardLoadTask. The background step compresses the photo to JPEG and uploads it. It
 * leaves the uploaded file name in activity.lastError. The UI-thread step reads that name back and
 * stores it in the card's crm_card_headImage before the copy. Errors stop the chain with a dialog.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 上传名片图片到服务器
 */
class ScanCardUploadTask extends AsyncTask<HashMap<String, String>, Void, String> {

	final ScanCardMainActivity activity;
	/**
	 * Set in the background and read on the UI thread after the upload, when the card is passed on
	 * to the copy task.
	 */
	HashMap<String, String> cardData = null;
	String cardName ="";
	String scanCardId ="";
	
	ScanCardUploadTask(ScanCardMainActivity activity) {
		this.activity = activity;
	}

	protected String uploadCardImage(HashMap<String, String> ... cards) {
		String photoPath ="";
		cardData = cards[0];
		// A null or empty map, or an audit other than "1", returns the empty string, which
		// handleUploadResult treats like a successful upload.
		if(cardData != null && cardData.size() > 0) {
			// The card must carry an audit entry, because toString on a missing value throws.
			String auditFlag = cardData.get("audit").toString();
			cardName = cardData.get("crm_card_chn_name");
			scanCardId = cardData.get("scan_card_id");
			if("1".equals(auditFlag)) {
				// The file is read under its scan card id with no extension, the same form
				// ScanCardAdapter2 builds for local images.
				photoPath = Environment.getExternalStorageDirectory() + "/jttxl/.mp_pic/" + scanCardId;
				// An empty scan card id falls back to the current time in milliseconds, so the
				// uploaded name stays distinct.
				String photoId = "".equals(scanCardId) ? String.valueOf(System.currentTimeMillis()) : scanCardId;
		        Bitmap photo = BitmapFactory.decodeFile(photoPath);
		        if (photo == null) {
		        	// A missing or unreadable photo returns this message ("名片图片读取失败") before any
		        	// upload is attempted.
		        	return "名片图片读取失败";
		        }
		        ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
		        // JPEG quality 25 out of 100 trades image detail for a smaller upload.
		        photo.compress(Bitmap.CompressFormat.JPEG, 25, imageOutputStream);
		        byte[] bytes = imageOutputStream.toByteArray();
		        User user = UserInfoStore.getUser(activity);
		        // Example: user id 42 and scan id abc give SC_42_abc.jpg. The "SC" prefix later
		        // sends ScanCardAdapter2 to the remote loader.
		        activity.lastError ="SC_"+user.getUserId()+"_"+photoId+".jpg";
				
		        return RemoteDataUpdate.getInstance().uploadFile(activity, activity.lastError, 
		        		"user_mp", bytes);
			}
		}
		return  "";
	}

	protected void handleUploadResult(String result) {
		activity.progressBar.setVisibility(View.GONE);
		
		if("___errorCode:99".equals(result)){
			LocalDataInitializer.showAccountDisabledDialog(activity);
		} else {
			if(result != null && result.length() > 0) {
				new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage(result)
				.setPositiveButton("确定", new UploadDialogDismissListener(this))
				.show();
			} else {
				// The card now points at the uploaded file; the copy task runs only after this
				// assignment.
				cardData.put("crm_card_headImage",activity.lastError);
				new ScanCardCopyTask2(activity).execute(cardData);
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected String doInBackground(HashMap<String, String> ... cards) {
		return uploadCardImage(cards);
	}

	@Override
	protected void onCancelled() {
		activity.progressBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleUploadResult(result);
	}

	@Override
	protected void onPreExecute() {
		if(activity.progressBar.getVisibility() == View.GONE)  {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPreExecute();
	}
}
