/*
 * On a click, launches the Intent of the chosen ChooserItem through the owner's activity with
 * request code 11, so the result returns to that activity. The click index selects from items, so
 * the list order must match the order the dialog shows.
 */
package com.brarodex.app.jttxl.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

class StartActivityListener
  implements DialogInterface.OnClickListener
{
  final ActivityResultHelper owner;
  private final List<ChooserItem> items;

  StartActivityListener(ActivityResultHelper owner, List<ChooserItem> items)
  {
    this.owner = owner;
    this.items = items;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = this.items.get(which).intent;
    this.owner.activity.startActivityForResult(intent, 11);
  }
}
