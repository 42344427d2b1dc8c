package com.brarodex.app.jttxl.util;

import android.content.DialogInterface;

/**
 * Maps the dialog's option index to the owner: 0 runs the first option, 1 the second, any other
 * index only dismisses.
 */
class OptionClickListener
  implements DialogInterface.OnClickListener
{
  final ActivityResultHelper owner;

  OptionClickListener(ActivityResultHelper paramActivityResultHelper)
  {
    this.owner = paramActivityResultHelper;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    if (paramInt == 0)
      this.owner.handleFirstOption();
    while (paramInt != 1)
      return;
    this.owner.handleSecondOption();
  }
}
