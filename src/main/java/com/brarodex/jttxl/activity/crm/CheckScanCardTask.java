/*
 * Asks the server in the background to check a scanned card with operation "E", then acts on the
 * reply on the UI thread. The account-disabled code opens that dialog. Any other non-empty text is
 * shown as a message with an OK button. A null or empty reply starts UpdateScanCardTask3 with
 * operation "C".
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

class CheckScanCardTask extends AsyncTask<HashMap<String,String>, Void, String>
{
	final ScanCardInfoActivity activity;
	
	CheckScanCardTask(ScanCardInfoActivity activity)
	{
		this.activity = activity;
	}
	
	protected String checkCard(HashMap<String,String>... names)
	{
		// Only the first map passed to execute is used.
		HashMap<String,String> param = names[0];
		
		String result = RemoteDataUpdate.getInstance().updateScanCard(activity.context, param, "E");
		
		return result;
	}

	protected void onCheckResult(String result)
	{
		if("___errorCode:99".equals(result)){
			LocalDataInitializer.showAccountDisabledDialog(activity);
		}else{
			if(result!=null && result.length()>0){
				new AlertDialog.Builder(activity).setTitle("提示").setMessage(result)
					.setPositiveButton("确定", new CheckScanCardDismissListener(this))
						.show();
			} else {
				// An empty reply counts as a passed check, so the move with operation "C" only
				// runs then.
				new UpdateScanCardTask3(activity).execute(new String[]{"C"});
			}
			super.onPostExecute(result);
		}
	}

	protected String doInBackground(HashMap<String,String>... params) {
		return checkCard(params);
	}

	protected void onCancelled() 
	{
		super.onCancelled();
	}

	protected void onPostExecute(String result) {
		onCheckResult(result);
	}

	protected void onPreExecute() 
	{
		super.onPreExecute();
	}


}
