/*
 * Receives the upload thread's result map on the handler's thread. An empty status submits the
 * card and the account-disabled code shows that dialog. Any other text goes to showHtmlDialogIf
 * with the flag chosen when the thread was built.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.Map;

class ScanCardPhotoUploadHandler extends Handler
{
	final ScanCardPhotoUploadThread owner;
	private final boolean flag;
	
	ScanCardPhotoUploadHandler(ScanCardPhotoUploadThread owner, boolean flag)
	{
		this.owner = owner;
		this.flag = flag;
	}
	
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);	
		String status = "";
		// Concatenating with "" turns a missing status into "null", which counts as error text
		// rather than success.
		status = ((Map)msg.obj).get("status")+"";
		status = status.trim();
    	if("".equals(status)){
    		owner.activity.submitCard();
    	}else if("___errorCode:99".equals(status)){
    		LocalDataInitializer.showAccountDisabledDialog(owner.activity);
    	} else{
    		UiUtils.showHtmlDialogIf(flag, status, owner.activity);
    	}
	}
}
