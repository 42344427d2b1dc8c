/*
 * Runs a Looper message loop on its own thread and keeps the CrashReporter it was given.
 */
package com.brarodex.app.jttxl.common;

import android.os.Looper;

class LooperThread extends Thread{
  final CrashReporter crashReporter;
  
  
  LooperThread(CrashReporter crashReporter){
    this.crashReporter = crashReporter;
  }
  public void run() {
    Looper.prepare();
    Looper.loop();
  }
}
