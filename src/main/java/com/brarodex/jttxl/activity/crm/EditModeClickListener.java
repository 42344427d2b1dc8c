package com.brarodex.jttxl.activity.crm;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
  final EditCrmCardActivity owner;

  EditModeClickListener(EditCrmCardActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // With a new head image it is uploaded first (then submit runs), otherwise submit runs.
    if (owner.headImageChanged) {
      owner.uploadImage(true);
    } else {
      owner.submit();
    }
  }
}
