/*
 * Handles a two-choice dialog for one phone number on the link-card detail screen. Choice 0 opens
 * the dialer prefilled for editing, and choice 1 copies the number to the clipboard, keeping the
 * manager in the activity's clipboardManager field. The indices follow the label order in
 * LinkNumberLongClickListener.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;

class LinkCallDialogListener
  implements DialogInterface.OnClickListener
{
  LinkCallDialogListener(GroupLinkInfoActivity activity, String phone)
  {
    this.activity = activity;
    this.phone = phone;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Dismissed first so the dialog closes before another screen opens, and any other which value
    // only closes it.
    dialog.dismiss();
    if (which == 0)
    {
      Uri uri = Uri.parse("tel:" + this.phone);
      Intent it = new Intent("android.intent.action.DIAL", uri);
      this.activity.startActivity(it);
    }
    else if (which == 1)
    {
      // Uses the text-only ClipboardManager from android.text, fetched through the "clipboard"
      // system service.
      this.activity.clipboardManager = ((ClipboardManager)this.activity.getSystemService("clipboard"));
      this.activity.clipboardManager.setText(this.phone);
    }
  }

  final GroupLinkInfoActivity activity;
  private final String phone;
}
