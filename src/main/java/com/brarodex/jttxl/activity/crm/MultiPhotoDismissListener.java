/*
 * Dismisses the error dialog that a failed card photo upload shows, without retrying or submitting
 * anything.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class MultiPhotoDismissListener implements DialogInterface.OnClickListener {
  final UploadCardPhotoTask owner;

  MultiPhotoDismissListener(UploadCardPhotoTask owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dlg, int which) {
    dlg.dismiss();
  }
}
