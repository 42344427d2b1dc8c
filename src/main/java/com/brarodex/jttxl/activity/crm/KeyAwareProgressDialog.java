/*
 * A progress dialog that keeps a reference to the edit activity; every key press goes straight to
 * ProgressDialog's own handling.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class KeyAwareProgressDialog extends ProgressDialog {

  KeyAwareProgressDialog(EditCrmCardActivity owner, Context context) {
    super(context);
    this.owner = owner;
  }

  final EditCrmCardActivity owner;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }
}
