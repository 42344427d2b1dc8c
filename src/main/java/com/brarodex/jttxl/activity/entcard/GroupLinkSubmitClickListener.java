/*
 * Starts a new UpdateCardDataTask for the selection dialog activity on each tap, passing a single
 * empty string as its parameter.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;

class GroupLinkSubmitClickListener implements View.OnClickListener {
  final GroupLinkSelectDialogActivity activity;

  GroupLinkSubmitClickListener(GroupLinkSelectDialogActivity groupLinkSelectDialogActivity) { this.activity = groupLinkSelectDialogActivity; }

  @Override
  public void onClick(View view)
  {
    new UpdateCardDataTask(this.activity).execute(new String[] { "" });
  }
}
