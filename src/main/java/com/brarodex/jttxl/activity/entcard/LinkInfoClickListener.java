package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

/**
 * Click handler for GroupLinkInfoActivity buttons. Because of the cast, it must only be attached
 * to Button views.
 */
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
    // Ids not listed are ignored. The four number cases use the same ids as
    // LinkNumberLongClickListener and call whatever text the button shows, without confirmation.
    case 2131100050: 
      this.activity.shareVCard();
      break;
    case 2131099670: 
      this.activity.finish();
      break;
    case 2131100057: 
      Uri uri = Uri.parse("tel:" + this.activity.mobilePhone.getText().toString());
      Intent it = new Intent("android.intent.action.CALL", uri);
      this.activity.startActivity(it);
      break;
    case 2131100060: 
      uri = Uri.parse("tel:" + this.activity.iptel.getText().toString());
      Intent it1 = new Intent("android.intent.action.CALL", uri);
      this.activity.startActivity(it1);
      break;
    case 2131100064: 
      uri = Uri.parse("tel:" + this.activity.weiDing.getText().toString());
      Intent it2 = new Intent("android.intent.action.CALL", uri);
      this.activity.startActivity(it2);
      break;
    case 2131100069: 
      uri = Uri.parse("tel:" + this.activity.fixedPhone.getText().toString());
      Intent it3 = new Intent("android.intent.action.CALL", uri);
      this.activity.startActivity(it3);
      break;
    }
  }

  final GroupLinkInfoActivity activity;
}
