package com.brarodex.jttxl.activity.crm;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
  final EditCrmCardActivity owner;

  ScanClickListener(EditCrmCardActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // The group button opens the group picker.
    owner.showGroupPicker();
  }
}
