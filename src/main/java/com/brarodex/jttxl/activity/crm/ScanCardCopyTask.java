/*
 * Saves the card being viewed in the background, showing a progress dialog meanwhile. Op "C"
 * stores the uploaded head image name in cardInfoMap and sends it to the server with operation
 * "A". Any other op writes the card to the contacts. On the UI thread the dialog is closed, and
 * the account-disabled code opens that dialog. Other text is shown as a message; an empty result
 * finishes the screen.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

class ScanCardCopyTask extends AsyncTask
{
	final ScanCardInfoActivity activity;
	String op = "";
	
	ScanCardCopyTask(ScanCardInfoActivity activity)
	{
		this.activity = activity;
	}
	
	protected String saveCard(String... names)
	{
		op = names[0];
		
		String result = "";
		
		if("C".equals(op)){
			// headImagePath is set earlier by ScanCardPhotoUploadThread, so the stored name is the
			// uploaded SC_ file.
			activity.cardInfoMap.put("crm_card_headImage", activity.headImagePath);
			result = RemoteDataUpdate.getInstance().operateCrmCard(activity.context, activity.cardInfoMap, "A");
		}else{
			result = activity.saveToContacts();
		}
				
		return result;
	}

	protected void onSaveResult(String result)
	{
		try{
			activity.progressDialog.cancel();
			
			if("___errorCode:99".equals(result)){
	    		LocalDataInitializer.showAccountDisabledDialog(activity.activity);
	    		return;
	    	} 
			
			// A null result throws here and is caught below, so the dialog is closed but the
			// screen stays open.
			if(result.length()>0){
        		MessageDialog.create2(activity.activity).setTitle("提示").setMessage(result)
        			.setPositiveButton("确定", null).show();
        	} else{
        		activity.finish();
				
        	}
		}catch(Exception e){
			Log.e("ScanCardInfoActivity", "ScanCardCopyToTask", e);
		}
		
		super.onPostExecute(result);
	}

	protected Object doInBackground(Object... params) {
		return saveCard((String[])params);
	}

	protected void onCancelled() 
	{
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	protected void onPostExecute(Object result) {
		onSaveResult((String)result);
	}

	protected void onPreExecute() 
	{
		// The dialog is shown only if not already showing, so a chained task keeps the one already
		// open.
		if(!activity.progressDialog.isShowing()){
			activity.progressDialog.setMessage("保存中，请稍候...");
			activity.progressDialog.show();
		}
		super.onPreExecute();
	}

}
