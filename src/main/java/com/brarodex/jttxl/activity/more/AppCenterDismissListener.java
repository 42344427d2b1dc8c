/*
 * Button handler for the message dialog that AppCenterTask shows; clicking only dismisses the
 * dialog and leaves the activity open.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class AppCenterDismissListener implements DialogInterface.OnClickListener
{
  final AppCenterTask task;
  
  AppCenterDismissListener(AppCenterTask task)
  {
	this.task=task;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
