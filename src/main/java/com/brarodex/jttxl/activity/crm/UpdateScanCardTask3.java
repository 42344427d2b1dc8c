/*
 * Sends one scan-card operation for the scan_id in activity.cardInfoMap in the background. Op "D"
 * goes through updateScanCard; any other op goes through moveScanCard. While it runs, the progress
 * bar replaces the save button, and completion or cancel swaps them back. On the UI thread, the
 * account-disabled code opens its dialog and other text is shown as a message. An empty reply
 * chains ScanCardCopyTask for op "C" or else finishes the screen.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

public class UpdateScanCardTask3 extends AsyncTask
{
	final ScanCardInfoActivity activity;
	/**
	 * Set by the background step and read in onUpdateResult to choose the follow-up.
	 */
	String op = "";
	
	public UpdateScanCardTask3(ScanCardInfoActivity activity)
	{
		this.activity = activity;
	}
	
	protected String updateCard(String... names)
	{
		op = names[0];
		
		// scan_id must be present; a missing key throws NullPointerException on the background
		// thread.
		String scanId = activity.cardInfoMap.get("scan_id").toString();
		
		HashMap<String,String> param = new HashMap();
		param.put("scan_id", scanId);
		
		String result = "";
		
		if("D".equals(op)){
			result = RemoteDataUpdate.getInstance().updateScanCard(activity.context, param, op);
		} else{
			result = RemoteDataUpdate.getInstance().moveScanCard(activity.context, scanId, op);
		}
		
		return result;
	}

	protected void onUpdateResult(String result)
	{
		activity.progressBar.setVisibility(View.GONE);
		activity.btnSave.setVisibility(View.VISIBLE);
		
    	try{
    		if("___errorCode:99".equals(result)){
    			LocalDataInitializer.showAccountDisabledDialog(activity.activity);
    			return;
    		}
			
        	// A null result throws here and is caught below, leaving the screen open with only a
        	// log entry.
        	if(result.length()>0){
        		MessageDialog.create2(activity.activity).setTitle("提示").setMessage(result)
        			.setPositiveButton("确定", null).show();
        	} else if("C".equals(op)){
    			// The same op "C" is passed on, so ScanCardCopyTask saves the card to the server
    			// rather than to the contacts.
    			new ScanCardCopyTask(activity).execute(new String[]{op});
        	} else {
        		activity.finish();
        	}
        	
    	}catch(Exception e){
    		Log.e("ScanCardInfoActiviy", "UpdateScanCardTask", e);
    	}
    	
		super.onPostExecute(result);
	}

	protected Object doInBackground(Object... params) {
		return updateCard((String[])params);
	}

	protected void onCancelled() 
	{
		activity.progressBar.setVisibility(View.GONE);
		activity.btnSave.setVisibility(View.VISIBLE);
		super.onCancelled();
	}

	protected void onPostExecute(Object result) {
		onUpdateResult((String)result);
	}

	protected void onPreExecute() 
	{
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.btnSave.setVisibility(View.GONE);
		super.onPreExecute();
	}

}
