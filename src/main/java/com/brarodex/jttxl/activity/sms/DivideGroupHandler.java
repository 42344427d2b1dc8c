/*
 * Handles messages posted to the group screen. What = 1 turns the letter index on, rebuilds it and
 * shows the letter bar; every other code is ignored.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

class DivideGroupHandler extends Handler
{
	final DivideGroupActivity activity;

	DivideGroupHandler(DivideGroupActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;
		case 1:
			this.activity.showIndex = true;
			this.activity.buildLetterIndex();
			this.activity.showLetterBar();
		}
	}
}
