/*
 * Opens the visit record editor for the shown record, passing its cardMap as recordItemMap, and
 * then finishes the info screen.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;

class EditRecordClickListener implements View.OnClickListener {
  final CrmVisitRecordInfoActivity activity;

  EditRecordClickListener(CrmVisitRecordInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // 跳转到编辑拜访记录页面
    Intent intent = new Intent(activity, EditVisitRecordActivity.class);
    // If an editor is already in the task, CLEAR_TOP closes the activities above it instead of
    // stacking another copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("recordItemMap", activity.cardMap);
    activity.startActivity(intent);
    activity.finish();
  }
}
