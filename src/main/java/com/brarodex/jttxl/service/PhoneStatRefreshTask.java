/*
 * Runnable that passes the context it was built with to AppManager.killBackgroundApps when it
 * runs.
 */
package com.brarodex.jttxl.service;

import android.content.Context;

import com.brarodex.app.jttxl.util.AppManager;

class PhoneStatRefreshTask
  implements Runnable
{
  private final Context context;
  final PhoneStatReceiver receiver;
  
  PhoneStatRefreshTask(PhoneStatReceiver receiver, Context context)
  {
    this.receiver = receiver;
    this.context = context;
  }
  
  @Override
  public void run()
  {
    AppManager.killBackgroundApps(context);
  }
}
