package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;

/**
 * Opens a new SMS screen prefilled with the number shown on fixedPhone, passed as
 * "smsMobile".
 */
class LinkPhone4SmsListener
  implements View.OnClickListener
{
  LinkPhone4SmsListener(GroupLinkInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent it = new Intent(this.activity, NewMessageActivity.class);
    it.putExtra("smsMobile", this.activity.fixedPhone.getText().toString());
    this.activity.startActivity(it);
  }

  final GroupLinkInfoActivity activity;
}
