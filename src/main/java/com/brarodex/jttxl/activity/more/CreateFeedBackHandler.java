/*
 * Turns message 1 into a fresh CreateFeedBackTypeTask, so the feedback categories are fetched once
 * the message is delivered on this handler's thread; other codes are ignored.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class CreateFeedBackHandler extends Handler
{
  final CreateFeedBackActivity activity;
  
  CreateFeedBackHandler(CreateFeedBackActivity activity)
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
    	new CreateFeedBackTypeTask(this.activity).execute(new String[] { "" });
        break;
    }
  }
}
