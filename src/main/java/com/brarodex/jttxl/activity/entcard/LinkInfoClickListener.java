/*
 * Routes clicks on the link-card detail screen's buttons by view id. The addContacts id shares a
 * vCard, back finishes the activity, and each of the four tel ids places an immediate call to the
 * text in its paired field: mobilePhone, iptel, weiDing or fixedPhone. The clicked view is cast to
 * Button before the switch, and ids not listed are ignored.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import com.brarodex.a.jttxl.R;

class LinkInfoClickListener
  implements View.OnClickListener
{
  LinkInfoClickListener(GroupLinkInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    Button b = (Button)v;
    switch (b.getId())
    {
    // This id leads to shareVCard on the activity.
    case R.id.Fragment_Activity_linkman_addContacts: 
      this.activity.shareVCard();
      break;
    case R.id.back_button: 
      this.activity.finish();
      break;
    case R.id.Fragment_Activity_linkman_tel: 
      // The number is the field's current text, untrimmed, so whatever the field shows is dialled,
      // and CALL starts the call without a confirmation step.
      Uri uri = Uri.parse("tel:" + this.activity.mobilePhone.getText().toString());
      Intent it = new Intent("android.intent.action.CALL", uri);
      this.activity.startActivity(it);
      break;
    case R.id.Fragment_Activity_linkman_tel1: 
      // uri is reused from the case above, because a declaration inside a switch stays in scope
      // for later cases, and each case assigns it before use.
      uri = Uri.parse("tel:" + this.activity.iptel.getText().toString());
      Intent it1 = new Intent("android.intent.action.CALL", uri);
      this.activity.startActivity(it1);
      break;
    case R.id.Fragment_Activity_linkman_tel2: 
      uri = Uri.parse("tel:" + this.activity.weiDing.getText().toString());
      Intent it2 = new Intent("android.intent.action.CALL", uri);
      this.activity.startActivity(it2);
      break;
    case R.id.Fragment_Activity_linkman_tel3: 
      uri = Uri.parse("tel:" + this.activity.fixedPhone.getText().toString());
      Intent it3 = new Intent("android.intent.action.CALL", uri);
      this.activity.startActivity(it3);
      break;
    }
  }

  final GroupLinkInfoActivity activity;
}
