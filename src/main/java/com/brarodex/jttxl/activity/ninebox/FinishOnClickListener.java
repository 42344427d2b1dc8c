/*
 * Closes the SetPasswordActivity it was given by calling finish() whenever the view it is attached
 * to is clicked.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
  final SetPasswordActivity activity;

  FinishOnClickListener(SetPasswordActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.finish();
  }
}
