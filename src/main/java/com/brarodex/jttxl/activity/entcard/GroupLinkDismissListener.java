/*
 * Closes the dialog it is attached to when the button is pressed; the activity reference is kept
 * but not used.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;

class GroupLinkDismissListener implements DialogInterface.OnClickListener {
	final GroupLinkInfoActivity activity;
  GroupLinkDismissListener(GroupLinkInfoActivity groupLinkInfoActivity) { this.activity = groupLinkInfoActivity; }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
