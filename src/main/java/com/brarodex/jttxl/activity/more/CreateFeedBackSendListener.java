package com.brarodex.jttxl.activity.more;

import android.view.View;

class CreateFeedBackSendListener implements View.OnClickListener
{
  final CreateFeedBackActivity activity;
  
  CreateFeedBackSendListener(CreateFeedBackActivity paramCreateFeedBackActivity)
  {
	 this.activity=paramCreateFeedBackActivity;
  }

  /**
   * Requests the type list (message 1) and disables the button until CreateFeedBackTypeTask
   * enables it again.
   */
  public void onClick(View paramView)
  {
    this.activity.loader.sendEmptyMessage(1);
    this.activity.typeButton.setEnabled(false);
  }
}
