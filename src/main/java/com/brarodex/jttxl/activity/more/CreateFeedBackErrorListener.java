/*
 * OK handler for the server-error dialog in CreateFeedBackCallback; it only dismisses, so the user
 * stays on the form and can submit again.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class CreateFeedBackErrorListener implements DialogInterface.OnClickListener
{
  final CreateFeedBackCallback callback;
  
  CreateFeedBackErrorListener(CreateFeedBackCallback callback)
  {
	this.callback=callback;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
