/*
 * Runs service work on the looper thread. Message 0 calls recordCardChange and message 2 calls
 * clearEnterpriseDataOnSms. Any other value is ignored.
 */
package com.brarodex.jttxl.service;

import android.os.Handler;
import android.os.Message;

class LooperMessageHandler extends Handler
{
	final LooperThreadRunnable owner;
  
	LooperMessageHandler(LooperThreadRunnable owner)
	{
		// The no-argument Handler binds to the constructing thread's looper, which is the thread
		// prepared in LooperThreadRunnable.
		super();
		this.owner = owner;
	}
    
	@ Override
    public void handleMessage(Message msg)
    {
		switch (msg.what) {
		case 0:
			owner.service.recordCardChange();
			break;
		case 2:
			owner.service.clearEnterpriseDataOnSms();
			break;
		}
    }
}
