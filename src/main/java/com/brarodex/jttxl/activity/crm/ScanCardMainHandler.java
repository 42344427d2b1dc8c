/*
 * Runs the main scan-card screen's work for each message code on the handler's thread. Codes 1, 2,
 * 3, 7, 8 and 9 each start a new async task. Code 4 registers the upload listener, 5 polls
 * recognition for the uuids in uuidArray and 6 authenticates with userMobile. Codes 10 and 11
 * refresh the list and grid adapters, and unknown codes do nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

class ScanCardMainHandler extends Handler
{
	final ScanCardMainActivity activity;
	
	ScanCardMainHandler(ScanCardMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what){
		case 1:
			// currentCard is read when the message is handled, not when it is posted.
			new UpdateScanCardDataTask(activity).execute(new HashMap[]{activity.currentCard});
			break;
		case 2:
			new LoadLayoutTask(activity).execute(new String[]{""});
			break;
		case 3:
			new ScanCardRefreshTask(activity).execute(new HashMap[0]);
			break;
		case 4:
			activity.registerUploadListener();
			break;
		case 5:
			// uuidArray is read at handling time, so a delayed poll uses the uuids current after
			// its delay.
			activity.fetchCardData(ScanCardMainActivity.uuidArray);
			break;
		case 6:
			activity.authenticate(ScanCardMainActivity.userMobile);
			break;
		case 7:
			new ScanCardAuditTask(activity).execute(new ArrayList[]{activity.recognizedCards});
			break;
		case 8:
			new ScanCardCopyTask2(activity).execute(new HashMap[0]);
			break;
		case 9:
			new LoadCardsTask(activity).execute(new String[0]);
			break;
		case 10:
			activity.listAdapter.notifyDataSetChanged();
			break;
		case 11:
			activity.gridAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
