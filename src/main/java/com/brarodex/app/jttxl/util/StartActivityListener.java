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

  StartActivityListener(ActivityResultHelper paramActivityResultHelper, List<ChooserItem> paramList)
  {
    this.owner = paramActivityResultHelper;
    this.items = paramList;
  }

  /**
   * The tapped row's index picks the item whose intent is launched; results come back with request
   * code 11.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // owner.activity must be an Activity for this cast.
    Intent localIntent = this.items.get(paramInt).intent;
    this.owner.activity.startActivityForResult(localIntent, 11);
  }
}
