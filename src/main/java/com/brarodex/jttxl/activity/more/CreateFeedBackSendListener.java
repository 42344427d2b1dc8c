/*
 * Requests the category list by posting message 1 to the activity's loader handler, and disables
 * the type button until the type task's result handling enables it again.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class CreateFeedBackSendListener implements View.OnClickListener
{
  final CreateFeedBackActivity activity;
  
  CreateFeedBackSendListener(CreateFeedBackActivity activity)
  {
	 this.activity=activity;
  }

  public void onClick(View v)
  {
    this.activity.loader.sendEmptyMessage(1);
    this.activity.typeButton.setEnabled(false);
  }
}
