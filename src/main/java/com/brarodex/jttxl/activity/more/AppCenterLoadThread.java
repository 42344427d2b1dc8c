/*
 * Runs the activity's loadAppsFromDb on a separate thread; run returns once that load has
 * finished.
 */
package com.brarodex.jttxl.activity.more;

//在线程中加载应用
class AppCenterLoadThread extends Thread
{
  final AppCenterActivity activity;
  
  AppCenterLoadThread(AppCenterActivity activity)
  {
	this.activity=activity;
  }
  
  public void run()
  {
    this.activity.loadAppsFromDb();
    super.run();
  }
}
