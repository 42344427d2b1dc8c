package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class CreateFeedBackSuccessListener implements DialogInterface.OnClickListener
{
  final CreateFeedBackCallback callback;
  
  CreateFeedBackSuccessListener(CreateFeedBackCallback paramCreateFeedBackCallback)
  {
	this.callback=paramCreateFeedBackCallback;
  }

  /**
   * After a successful submit, OK dismisses the dialog and closes the feedback screen.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.callback.activity.finish();
  }
}
