/*
 * Closes the dialog, then runs the owner's first option for index 0 or its second for index 1.
 */
package com.brarodex.app.jttxl.util;

import android.content.DialogInterface;

class OptionClickListener
  implements DialogInterface.OnClickListener
{
  final ActivityResultHelper owner;

  OptionClickListener(ActivityResultHelper owner)
  {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (which == 0)
      this.owner.handleFirstOption();
    // Acts as an if, so every index other than 1 returns here.
    while (which != 1)
      return;
    this.owner.handleSecondOption();
  }
}
