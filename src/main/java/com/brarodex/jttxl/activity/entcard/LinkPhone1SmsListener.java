package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;

/**
 * Opens a new SMS screen prefilled with the number shown on mobilePhone, passed as
 * "smsMobile".
 */
class LinkPhone1SmsListener
  implements View.OnClickListener
{
  LinkPhone1SmsListener(GroupLinkInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent it = new Intent(this.activity, NewMessageActivity.class);
    it.putExtra("smsMobile", this.activity.mobilePhone.getText().toString());
    this.activity.startActivity(it);
  }

  final GroupLinkInfoActivity activity;
}
