/*
 * Dialog listener that only closes the dialog, whatever button was pressed.
 */
package com.brarodex.app.jttxl.util;

import android.content.DialogInterface;

class DismissListener
  implements DialogInterface.OnClickListener
{
  DismissListener(ActivityResultHelper owner)
  {
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
