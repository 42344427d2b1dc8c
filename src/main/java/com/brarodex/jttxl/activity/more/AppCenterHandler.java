/*
 * Routes messages to the app center activity on the handler's thread: what 1 refreshes the list
 * adapter, what 2 starts a new AppCenterTask to fetch the remote list, and any other code is
 * ignored.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

//消息事件
class AppCenterHandler extends Handler
{
	final AppCenterActivity activity;
	
	AppCenterHandler(AppCenterActivity activity)
	{
		this.activity=activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;
		case 1:
			this.activity.appAdapter.notifyDataSetChanged();
			break;
		case 2:
			new AppCenterTask(this.activity).execute(new String[] { "" });
			break;
		}
	}
}
