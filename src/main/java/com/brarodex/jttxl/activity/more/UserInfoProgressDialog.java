package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Progress dialog tied to a UserInfoActivity; key presses go to the default ProgressDialog
 * handling.
 */
class UserInfoProgressDialog extends ProgressDialog
{
  final UserInfoActivity activity;
  
  UserInfoProgressDialog(UserInfoActivity paramUserInfoActivity, Context paramContext)
  {
    super(paramContext);
    this.activity=paramUserInfoActivity;
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
