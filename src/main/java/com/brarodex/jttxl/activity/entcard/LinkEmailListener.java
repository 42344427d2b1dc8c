/*
 * Opens a mail composer addressed to the activity's email1 field when its view is clicked. If
 * startActivity throws, it shows a dialog asking the user to set up mail, built on the activity's
 * own activity field. email1 is read at click time, so it must be set before any click.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

class LinkEmailListener
  implements View.OnClickListener
{
  LinkEmailListener(GroupLinkInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    try
    {
      Uri uri = Uri.parse("mailto:" + this.activity.email1);
      Intent it = new Intent("android.intent.action.SENDTO", uri);
      this.activity.startActivity(it);
    }
    catch (Exception e)
    {
      MessageDialog.create2(this.activity.activity).setMessage("请先设置好您的手机邮箱").show();
    }
  }

  final GroupLinkInfoActivity activity;
}
