/*
 * Uploads up to three visit scene photos from the edit screen's image views, one after another on
 * a background thread. On the UI thread it then shows any error, or saves the rest of the visit
 * record once the count equals the activity's sceneCount. The first parameter is the photo count.
 * The text returned by each upload is concatenated, so any non-empty result is treated as a
 * message.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

import java.io.ByteArrayOutputStream;

/**
 * 上传拜访照片文件的异步任务类 <br/>
 *
 */
class VisitPhotoUploadTask extends AsyncTask
{
	final EditVisitRecordActivity activity;
	/**
	 * Starts at 0 and is set from the parameter in the background, after onPreExecute has already
	 * read it.
	 */
	int photoCount = 0;
	
	VisitPhotoUploadTask(EditVisitRecordActivity r_EditActivity)
	{
		activity = r_EditActivity;
	}
	
	@Override
	protected void onPreExecute()
	{
		// On a fresh task photoCount is still 0, so any non-zero sceneCount shows the progress
		// bar. For example, sceneCount 2 shows the bar and hides the save button.
		if (activity.sceneCount != photoCount)
		{
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.btnSave.setVisibility(View.GONE);
		}
		
		super.onPreExecute();
	}

	protected String uploadPhotos(String... params)
	{
		// The parameter must parse as an integer; the counts 1 to 3 select ivScene1 to ivScene3 in
		// turn.
		photoCount = Integer.parseInt(params[0]);
		
		Drawable drawable = null;
		
		Bitmap image = null;
		
		String result = "";

		for (int i=1; i<=photoCount; i++)
		{
			//取得照片的bitmap对象
			switch(i)
			{
				case 1:
					drawable = activity.ivScene1.getDrawable();
					break;
					
				case 2:
					drawable = activity.ivScene2.getDrawable();
					break;
					
				case 3:
					drawable = activity.ivScene3.getDrawable();
					break;
			}
			
			// The image view must hold a BitmapDrawable, or this cast throws.
			image = ((BitmapDrawable) drawable).getBitmap();

			//将bitmap转换为字节
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The photo is re-encoded as JPEG at quality 100 before upload.
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			
			byte[] imageData = baos.toByteArray();

			//设置上传文件名
			User u = UserInfoStore.getUser(activity);
			// The name has the form "VS_<userId>_<millis>_<i>.jpg", so photo 2 ends in "_2.jpg".
			StringBuilder alone = new StringBuilder();
			alone.append("VS");
			alone.append("_");
			alone.append(u.getUserId());
			alone.append("_");
			alone.append(System.currentTimeMillis());
			alone.append("_");
			alone.append(i);
			alone.append(".");
			alone.append("jpg");
			
			activity.lastError = alone.toString();

			//上传文件
			String rst = RemoteDataUpdate.getInstance().uploadFile(activity, activity.lastError, "user_mp", imageData);
			
			// Names gather with a trailing comma, for example "a.jpg,b.jpg,", and are written from
			// the background thread.
			activity.selectedScenes += activity.lastError + ",";
			result += rst;
		}
		return result;
	}

	protected void showUploadResult(String r_U)
	{
		// Progress and save controls are restored only when the uploaded count matches sceneCount.
		if (activity.sceneCount == photoCount)
		{
			activity.progressBar.setVisibility(View.GONE);
			activity.btnSave.setVisibility(View.VISIBLE);
		}

		if ("___errorCode:99".equals(r_U))
		{
			//当前账号已被禁用
			LocalDataInitializer.showAccountDisabledDialog(activity);
			return;
		}
		else if (r_U != null && r_U.length() > 0)
		{
			AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage(r_U).setPositiveButton("确定", new DismissDialogListener2(this)).show();
		}
		else
		{
			// The record is saved only after an empty result and with the counts matching.
			if (activity.sceneCount == photoCount)
			{
				//上传成功后，开始将拜访记录的其它信息一并上传
				activity.saveVisitRecord();
			}
		}
		super.onPostExecute(r_U);
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return uploadPhotos((String[]) params);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showUploadResult((String) result);
	}
}
