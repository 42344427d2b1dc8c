package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Loading dialog tied to a UserInfoActivity; key presses go to the default ProgressDialog
 * handling.
 */
class UserInfoLoadingDialog extends ProgressDialog
{
  final UserInfoActivity activity;
  
  UserInfoLoadingDialog(UserInfoActivity paramUserInfoActivity, Context paramContext)
  {
    super(paramContext);
    this.activity=paramUserInfoActivity;
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
