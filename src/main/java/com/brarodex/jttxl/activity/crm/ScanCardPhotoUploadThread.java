/*
 * Uploads the card image shown in activity.imageCard off the UI thread. The bitmap is encoded as
 * JPEG at quality 100, named SC_<userId>_<scan_card_id>.jpg and sent with type "user_mp". The
 * returned error text, empty on success, goes in a map under "status" to
 * ScanCardPhotoUploadHandler.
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

class ScanCardPhotoUploadThread extends Thread
{
	final ScanCardInfoActivity activity;
	Handler handler = null;
	
	ScanCardPhotoUploadThread(ScanCardInfoActivity activity, boolean showErrorDialog)
	{
		this.activity = activity;
		
		// The handler is created in the constructor, so it binds to the looper of the thread
		// building this object; building it on a thread without a looper throws.
		handler = new ScanCardPhotoUploadHandler(this, showErrorDialog);
	}
	
	public void run()
	{
		Message msg = new Message();
		// The image view must hold a BitmapDrawable; any other drawable throws ClassCastException.
		Bitmap bitmap = ((BitmapDrawable)activity.imageCard.getDrawable()).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
        byte[] bytes = baos.toByteArray();

        User user = UserInfoStore.getUser(activity);
        // headImagePath is written here and read later by ScanCardCopyTask when it saves with op
        // "C".
        activity.headImagePath = "SC_"+user.getUserId()+"_"+activity.cardInfoMap.get("scan_card_id")+".jpg";
        Log.v("EditCrmCardActivity", "newPhotoName="+activity.headImagePath);
        String errorStr = "";
		errorStr = RemoteDataUpdate.getInstance().uploadFile(activity,activity.headImagePath,"user_mp",bytes);
		

		Map<String,Object> result = new HashMap<String,Object>();
		result.put("status", errorStr);
		msg.obj = result;

		handler.sendMessage(msg);
		super.run();
	}
	
}
