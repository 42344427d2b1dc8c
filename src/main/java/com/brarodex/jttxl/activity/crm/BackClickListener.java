/*
 * Closes the visit record activity it was built with by finishing it when the view is clicked.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final VisitRecordActivity activity;

  BackClickListener(VisitRecordActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
