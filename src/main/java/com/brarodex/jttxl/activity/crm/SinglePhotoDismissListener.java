/*
 * Dismisses the error dialog shown when the visit head image upload fails, with no further action.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class SinglePhotoDismissListener implements DialogInterface.OnClickListener {
  final UploadVisitPhotoTask owner;

  SinglePhotoDismissListener(UploadVisitPhotoTask owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dlg, int which) {
    dlg.dismiss();
  }
}
