/*
 * Handles the OCR SDK's authorization reply: on status 0 it records the SDK's auth state, closes
 * the auth dialog and opens the camera if authorized.
 */
package com.brarodex.jttxl.activity.crm;

import cn.calbetor.uploadSdk.OcrBackAuth;

class ScanCardBackAuthCallback implements OcrBackAuth
{
	final ScanCardMainActivity activity;

	ScanCardBackAuthCallback(ScanCardMainActivity activity)
	{
		this.activity = activity;
	}

	public void onBack(int statusCode, String result) 
	{

		if(statusCode==0){
			activity.isAuthed = activity.ocrServer.isAuth();
			activity.authDialog.cancel();
			if(activity.isAuthed){
				activity.openCamera();
			}
		}else{
			// Any other status retries authentication by posting message 6 after 5 seconds.
			activity.handler.sendEmptyMessageDelayed(6,5000);
		}

	}
}
