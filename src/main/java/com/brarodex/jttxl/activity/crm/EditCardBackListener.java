/*
 * Finishes the owning edit activity on click, so the screen closes without submitting.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class EditCardBackListener implements View.OnClickListener {
  final EditCrmCardActivity owner;

  EditCardBackListener(EditCrmCardActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.finish();
  }
}
