/*
 * Runnable that passes its stored context to AppManager.killBackgroundApps each time it runs.
 */
package com.brarodex.jttxl.service;

import android.content.Context;

import com.brarodex.app.jttxl.util.AppManager;

class PhoneStatUpdateTask
  implements Runnable
{
  private final Context context;
  final PhoneStatReceiver receiver;
  
  PhoneStatUpdateTask(PhoneStatReceiver phoneStatReceiver, Context context)
  {
    receiver = phoneStatReceiver;
    this.context = context;
  }
  
  @Override
  public void run()
  {
    AppManager.killBackgroundApps(context);
  }
}
