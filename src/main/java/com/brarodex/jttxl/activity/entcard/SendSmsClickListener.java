/*
 * Opens NewMessageActivity with the text now shown on the activity's phone1Button as the smsMobile
 * extra.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;

class SendSmsClickListener implements View.OnClickListener
{
	final CardInfoActivity activity;
	
	SendSmsClickListener(CardInfoActivity ca)
	{
		activity = ca;
	}

	@Override
	public void onClick(View v)
	{
		Intent compose = new Intent(activity, NewMessageActivity.class);
		compose.putExtra("smsMobile", activity.phone1Button.getText().toString());
		activity.startActivity(compose);
	}
}
