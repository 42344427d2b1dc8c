/*
 * Click handler that closes the common problems screen by calling finish on the activity given to
 * the constructor.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

/** 关闭常见问题页面的监听 **/
class CommonProblemsFinishListener implements View.OnClickListener
{
  final CommonProblemsActivity activity;
  
  CommonProblemsFinishListener(CommonProblemsActivity activity)
  {
	this.activity=activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
