/*
 * Receives the result of a personal-card update on the handler's thread. It cancels the progress
 * dialog if showing, then reads the status: empty refreshes the shown data and starts a sync,
 * "___errorCode:99" shows the account-disabled dialog, and other text goes to showHtmlDialogIf,
 * gated by showErrorDialog.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.Map;

class UserInfoHandler extends Handler
{
  private final boolean showErrorDialog;
  final UserInfoLoadThread owner;
  
  UserInfoHandler(UserInfoLoadThread owner, boolean showErrorDialog)
  {
    this.owner = owner;
    this.showErrorDialog = showErrorDialog;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (this.owner.activity.progressDialog != null && this.owner.activity.progressDialog.isShowing())
    {
      this.owner.activity.progressDialog.cancel();
    }

    Map data = (Map)msg.obj;
    // Concatenating with "" turns a missing status into the text "null", which is not empty, so it
    // goes to the error branch.
    String status = (data.get("status")+"").trim();
    if ("".equals(status))
    {
      this.owner.activity.showUserData();
      this.owner.activity.startSync();
    }
    else if ("___errorCode:99".equals(status))
    {
      LocalDataInitializer.showAccountDisabledDialog(this.owner.activity);
    }
    else
    {
      UiUtils.showHtmlDialogIf(this.showErrorDialog, status, this.owner.activity);
    }
  }
}
