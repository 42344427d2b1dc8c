package com.brarodex.app.jttxl.util;

import android.content.DialogInterface;

/**
 * Any button only closes the dialog; the helper argument is not kept.
 */
class DismissListener
  implements DialogInterface.OnClickListener
{
  DismissListener(ActivityResultHelper paramActivityResultHelper)
  {
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
