package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Progress dialog tied to the user info activity; onKeyDown only calls ProgressDialog's own
 * handling, so back and other keys behave as in the standard dialog.
 */
class UserInfoLoadingDialog extends ProgressDialog
{
  final UserInfoActivity activity;
  
  UserInfoLoadingDialog(UserInfoActivity activity, Context context)
  {
    super(context);
    this.activity=activity;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}
