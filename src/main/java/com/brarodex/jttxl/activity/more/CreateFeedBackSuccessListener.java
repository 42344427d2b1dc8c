package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class CreateFeedBackSuccessListener implements DialogInterface.OnClickListener
{
  final CreateFeedBackCallback callback;
  
  CreateFeedBackSuccessListener(CreateFeedBackCallback callback)
  {
	this.callback=callback;
  }

  /**
   * After a successful submit, OK dismisses the dialog and closes the feedback screen.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.callback.activity.finish();
  }
}
