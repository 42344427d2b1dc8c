/*
 * Starts JttxlService on every broadcast this receiver gets; the intent's action is never checked.
 */
package com.brarodex.jttxl.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver  
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent startService = new Intent(context, JttxlService.class);
		context.startService(startService);
	}
}
