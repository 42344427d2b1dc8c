package com.brarodex.jttxl.activity.crm;

import android.view.View;

import cn.calbetor.uploadSdk.OcrBackUpload;
import cn.calbetor.uploadSdk.OcrServer;

import java.util.HashMap;

class ScanCardBackUploadCallback implements OcrBackUpload
{
	final ScanCardMainActivity activity;

	ScanCardBackUploadCallback(ScanCardMainActivity activity)
	{
		this.activity = activity;
	}

	public void onBack(int code, String result, String uuid, int type)
	{
		activity.progressBar.setVisibility(View.VISIBLE);
		
		switch(type){
		// Type 1 adds a "识别中..." placeholder row via message 1 and adds the uuid to uuidArray,
		// which message 5 polls.
		case 1:
			activity.currentCard = new HashMap();
			activity.currentCard.put("op_type", "A");
			activity.currentCard.put("scan_card_id", uuid);
			activity.currentCard.put("crm_card_headImage", uuid+".jpg");
			activity.currentCard.put("crm_card_chn_name", "识别中...");
			activity.handler.sendEmptyMessage(1);
			
			activity.uploadList.add(uuid);
			ScanCardMainActivity.uuidArray = (String[])activity.uploadList.toArray(
					new String[activity.uploadList.size()]);
			break;
		case 2:
			// Type 2 throttles uploads: at most six run at once, a seventh uuid waits in
			// pendingUuids. A failed upload (code not 0) ends and waits there too.
			if(code!=0){
				ScanCardMainActivity.scanCount--;
				ScanCardMainActivity.pendingUuids.add(uuid);
				return;
			}
			if(ScanCardMainActivity.scanCount>5){
				ScanCardMainActivity.pendingUuids.add(uuid);
				return;
			}
			ScanCardMainActivity.scanCount++;
			OcrServer.getServer(activity.activity.getApplication()).uploadImage(uuid);
			break;
		case 3:
			// An upload finished: the next waiting uuid goes up.
			ScanCardMainActivity.scanCount--;
			if(!ScanCardMainActivity.pendingUuids.isEmpty()){
				onBack(0, "", ScanCardMainActivity.pendingUuids.remove(0), 2);
			}
			break;
		}

	}

}
