/*
 * Dispatches the main scan-card screen's buttons by view id. Back finishes the screen, hide sends
 * the refresh messages, gallery calls onCameraResult and import opens CardHolderActivity. Unknown
 * ids do nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

class ScanCardMainClickListener implements View.OnClickListener
{
	final ScanCardMainActivity activity;
	
	ScanCardMainClickListener(ScanCardMainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.btnBack:
			activity.finish();
			break;
		case R.id.btnHide:
			activity.sendRefreshMessages();
			break;
		case R.id.btnScanCamera:
			// The camera needs a network connection first, then authorization. Without
			// authorization, message 6 starts authentication, and its callback opens the camera
			// once the SDK reports authorized.
			if(!DisplayUtils.isNetworkConnected(activity.context)){
				Toast.makeText(activity.context, "请打开网络连接。", Toast.LENGTH_SHORT).show();
			}else if(!activity.isAuthed){
				activity.handler.sendEmptyMessage(6);
			}else{
				activity.openCamera();
			}
			break;
		case R.id.btnScanGallery:
			activity.onCameraResult();
			break;
		case R.id.btnImport:
			Intent intent = new Intent(activity,CardHolderActivity.class);
			activity.startActivity(intent);
			break;
		}
	}


}
