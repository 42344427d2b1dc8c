/*
 * Progress dialog bound to the user info screen; onKeyDown passes every key to ProgressDialog
 * unchanged, so it keeps the standard dialog key behaviour.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class UserInfoProgressDialog extends ProgressDialog
{
  final UserInfoActivity activity;
  
  UserInfoProgressDialog(UserInfoActivity activity, Context context)
  {
    super(context);
    this.activity=activity;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}
