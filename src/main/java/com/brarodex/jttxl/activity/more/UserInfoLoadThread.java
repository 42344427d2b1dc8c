/*
 * Sends the activity's collected user data to updatePersonalCard on a worker thread and posts the
 * returned status, stored in a map under "status", to a UserInfoHandler. The handler is created in
 * the constructor, so it binds to the constructing thread's looper, which must exist.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

class UserInfoLoadThread extends Thread
{
  Handler handler;
  final UserInfoActivity activity;
  
  UserInfoLoadThread(UserInfoActivity activity, boolean showErrorDialog)
  {
    this.activity=activity;
    this.handler = new UserInfoHandler(this, showErrorDialog);
  }
  
  public void run()
  {
    Message resultMessage = new Message();
    String status = RemoteDataUpdate.getInstance().updatePersonalCard(this.activity,
      this.activity.collectUserData());
    Map resultData = new HashMap();
    resultData.put("status", status);
    resultMessage.obj = resultData;
    this.handler.sendMessage(resultMessage);
  }
}
