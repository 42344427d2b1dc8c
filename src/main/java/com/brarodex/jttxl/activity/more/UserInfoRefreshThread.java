/*
 * Runs updateEntTxl with the activity's context on a separate thread; nothing is reported back
 * when it finishes or fails.
 */
package com.brarodex.jttxl.activity.more;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class UserInfoRefreshThread extends Thread
{
  final UserInfoActivity activity;
  
  UserInfoRefreshThread(UserInfoActivity activity)
  {
    this.activity=activity;
  }
  
  public void run()
  {
    RemoteDataUpdate.getInstance().updateEntTxl(this.activity.context);
  }
}
