/*
 * Turns handler messages into background tasks: what 1 starts a server update of visit records and
 * what 2 reloads the list from the local cache. Other codes are ignored, and every message gets a
 * fresh task.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

class VisitMessageHandler extends Handler
{
	final MyVisitFragment fragment;
	
	VisitMessageHandler (MyVisitFragment r_MyVisitFragment)
	{
		fragment = r_MyVisitFragment;
	}
	
    @Override
    public void handleMessage(Message msg)
    {
   		switch (msg.what)
    	{
    		case 1:
    			new UpdateVisitDataTask(fragment).execute(new String[] {""});
    			break;
    			
    		case 2:
    			new LoadVisitListTask(fragment).execute(new String[] {""});
    			break;
    	}        
    }
}
