/*
 * Opens NewMessageActivity with phone4Button's current text as the smsMobile extra, so the message
 * goes to the number that button shows.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;

class WorkPhoneSmsClickListener
implements View.OnClickListener
{
	WorkPhoneSmsClickListener( CardInfoActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	public void onClick( View view )
	{
		Intent intent = new Intent(activity, NewMessageActivity.class);
		intent.putExtra("smsMobile", activity.phone4Button.getText().toString());
		activity.startActivity(intent);
	}
	
	final CardInfoActivity activity;
}
