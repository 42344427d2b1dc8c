/*
 * Acts on the share chooser: the SMS item opens the message composer with a body made of the
 * card's name and mobile number, separated by a space.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

/**
 * 名片分享项的事件处理类 <br/>
 *
 */
class ScanCardShareListener implements OnItemSelectListener 
{
	final ScanCardInfoActivity activity;
	
	ScanCardShareListener(ScanCardInfoActivity r_A)
	{
		activity = r_A;
	}

	@Override
	public void onItemSelect(int position, String text, Object tag)
	{
		// The item is matched by its label, so the label in ScanCardMenuListener and this string
		// must stay identical.
		if ("通过短信分享".equals(text))
		{
			Intent intent = new Intent(activity.activity, NewMessageActivity.class);
			
			intent.putExtra("smsBody", activity.tvChnName.getText().toString() + " " + activity.btnMobile.getText().toString());
			activity.startActivity(intent);
		}
	}
}
