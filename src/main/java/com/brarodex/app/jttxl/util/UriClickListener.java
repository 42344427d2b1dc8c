package com.brarodex.app.jttxl.util;

import android.content.DialogInterface;
import android.net.Uri;

class UriClickListener
  implements DialogInterface.OnClickListener
{
  final ActivityResultHelper owner;
  private final Uri uri;

  UriClickListener(ActivityResultHelper paramActivityResultHelper, Uri paramUri)
  {
    this.owner = paramActivityResultHelper;
    this.uri = paramUri;
  }

  /**
   * Whatever button is pressed, the dialog closes first and then the stored Uri goes to the owner.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.owner.handleUri(this.uri);
  }
}
