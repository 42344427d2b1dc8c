/*
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS broadcasts through a SystemDialogReceiver and passes them to
 * a SystemDialogListener. setListener must be called before register, because the receiver is only
 * created there.
 */
package com.brarodex.jttxl.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
	private Context context;
    
    private SystemDialogReceiver receiver;
    private IntentFilter filter;
    
    /**
     * Package-private so that SystemDialogReceiver can read it on each broadcast.
     */
    SystemDialogListener listener;
    
    public HomeKeyWatcher(Context context) {
        this.context = context;
        
        // Create the filter to watch the ACTION_CLOSE_SYSTEM_DIALOGS intent:
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }
    
    // Register the broadcast receiver:
    public void register() { 
        // The receiver is null until setListener has run, so register and unregister do nothing
        // before that.
        if (receiver != null) {
        	context.registerReceiver(receiver, filter);
        }
    }
    
    public void setListener(SystemDialogListener listener) {
        this.listener = listener;
        receiver = new SystemDialogReceiver(this);
    }
    
    // Unregister the broadcast receiver:
    public void unregister() { 
        if (receiver != null) {
        	context.unregisterReceiver(receiver);
        }
    }
}
