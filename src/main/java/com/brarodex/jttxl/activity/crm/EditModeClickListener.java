package com.brarodex.jttxl.activity.crm;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
  final EditCrmCardActivity owner;

  EditModeClickListener(EditCrmCardActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Toggles: in edit mode it calls finishEditing(true), otherwise startEditing().
    if (owner.editMode) {
      owner.finishEditing(true);
    } else {
      owner.startEditing();
    }
  }
}
