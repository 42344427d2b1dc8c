package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

/**
 * OK-button listener for the AppCenterTask message dialog; it only dismisses the dialog.
 */
class AppCenterDismissListener implements DialogInterface.OnClickListener
{
  final AppCenterTask task;
  
  AppCenterDismissListener(AppCenterTask paramAppCenterTask)
  {
	this.task=paramAppCenterTask;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
