/*
 * Dialog listener bound to one Uri: any click closes the dialog, then passes that Uri to the
 * owner's handleUri.
 */
package com.brarodex.app.jttxl.util;

import android.content.DialogInterface;
import android.net.Uri;

class UriClickListener
  implements DialogInterface.OnClickListener
{
  final ActivityResultHelper owner;
  private final Uri uri;

  UriClickListener(ActivityResultHelper owner, Uri uri)
  {
    this.owner = owner;
    this.uri = uri;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.owner.handleUri(this.uri);
  }
}
