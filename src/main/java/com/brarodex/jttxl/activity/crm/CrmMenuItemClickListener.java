/*
 * Handles taps on the CRM popup menu: position 0 opens card creation and position 1 starts a card
 * scan. The popup is dismissed in both of those cases, and any other position does nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CrmMenuItemClickListener implements AdapterView.OnItemClickListener {
  final CrmMainPageFragment fragment;

  CrmMenuItemClickListener(CrmMainPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    if (position == 0) {
      Intent intent = new Intent(fragment.activity, CreateCrmCardActivity.class);
      intent.putExtra("fromFlag", "A");
      fragment.startActivity(intent);
      fragment.popupWindow.dismiss();
    } else if (position == 1) {
      // Without prior authorization, the scan task authenticates first and opens the camera only
      // on success; otherwise the camera opens at once.
      if (!fragment.isAuthorized) {
        new StartScanTask(fragment).execute();
      } else {
        fragment.openCamera();
      }
      // Message 3 makes the fragment's handler bind the upload listener.
      fragment.scanStateHandler.sendEmptyMessage(3);
      fragment.popupWindow.dismiss();
    }
  }
}
