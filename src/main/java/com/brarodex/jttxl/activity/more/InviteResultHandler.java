/*
 * Turns messages into work for InviteResultActivity. A message whose what is 1 starts a fresh
 * InviteResultTask, and every other code is ignored. The handler is bound to the Looper of the
 * thread that creates it.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class InviteResultHandler extends Handler {
	
	final InviteResultActivity activity;
	
	InviteResultHandler(InviteResultActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message message) {  
        switch (message.what) {
                       
        case 1:
        	
        	// A new task is created for each message because an AsyncTask instance can execute
        	// only once.
        	new InviteResultTask(activity).execute(new String[]{""});
        	
            break;  
            
        default:  
            break;  
        }  
    } 
}
