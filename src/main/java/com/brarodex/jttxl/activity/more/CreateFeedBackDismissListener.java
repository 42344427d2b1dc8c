package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

/**
 * OK-button listener for the validation prompt; it dismisses the prompt and leaves the form open.
 */
class CreateFeedBackDismissListener implements DialogInterface.OnClickListener
{
  final CreateFeedBackSubmitListener task;
  
  CreateFeedBackDismissListener(CreateFeedBackSubmitListener paramCreateFeedBackSubmitListener)
  {
	 this.task=paramCreateFeedBackSubmitListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
