/*
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS broadcasts for HomeKeyWatcher and reads their "reason"
 * extra. "homekey" calls the listener's onHomeKey and "recentapps" calls onRecentApps. Every other
 * reason, a missing reason and a missing listener are all ignored.
 */
package com.brarodex.jttxl.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SystemDialogReceiver extends BroadcastReceiver {   
     final HomeKeyWatcher owner;

     final String SYSTEM_DIALOG_REASON_KEY = "reason";
     final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
     final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
     final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
      
     SystemDialogReceiver(HomeKeyWatcher owner)
     {
     	super();
     	this.owner = owner;
     }
     
     @Override
     public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
         
         // The watcher's filter passes only this action, so other intents fall through here
         // without effect.
         if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
             String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
             
             if (reason != null) {
                 // The listener is read from the owner on each broadcast, so a listener set after
                 // registration still receives later events.
                 if (owner.listener != null) {
                     if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                         // home key pressed
                         owner.listener.onHomeKey();
                     }
                     // listen for the recent apps:
                     else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                         owner.listener.onRecentApps();
                     }
                 }
             }
         }
     }
}
