/*
 * Acts on the item menu for the template at the given position. Choice 0 opens NewMessageActivity
 * with the template text as "smsBody". Choice 1 copies the text to the clipboard and shows a
 * toast.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.widget.Toast;

class SmsLibraryInfoListMenuListener implements android.content.DialogInterface.OnClickListener {
	final SmsLibraryInfoListActivity activity;
	private final int position;

	SmsLibraryInfoListMenuListener(SmsLibraryInfoListActivity smsLibraryInfoListActivity, int position) {
		this.activity=smsLibraryInfoListActivity;
		this.position=position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
			case 0:
				Intent intent=new Intent(activity,NewMessageActivity.class);  
				intent.putExtra("smsBody", ""+activity.infoList.get(position).get("sms_info"));
				activity.startActivity(intent);
				break;
			case 1:
			    // Uses the older android.text.ClipboardManager, obtained through the literal
			    // service name "clipboard".
			    ClipboardManager cmb = (ClipboardManager) activity.context.getSystemService("clipboard"); 
			    cmb.setText(""+activity.infoList.get(position).get("sms_info"));
			    Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
				break;
		}
	    // The dialog is dismissed after every choice, including indexes that match no case.
	    dialog.dismiss();
	}
	
}
