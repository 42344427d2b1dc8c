/*
 * OK handler for the validation-message dialog raised by CreateFeedBackSubmitListener; it only
 * dismisses, leaving the entered feedback in place.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class CreateFeedBackDismissListener implements DialogInterface.OnClickListener
{
  final CreateFeedBackSubmitListener task;
  
  CreateFeedBackDismissListener(CreateFeedBackSubmitListener task)
  {
	 this.task=task;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
