/*
 * Finishes the visit record info activity on click, without setting any result.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class VisitInfoBackListener implements View.OnClickListener {
  final CrmVisitRecordInfoActivity activity;

  VisitInfoBackListener(CrmVisitRecordInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
