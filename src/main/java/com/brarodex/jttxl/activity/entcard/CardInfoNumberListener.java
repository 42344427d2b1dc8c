/*
 * Acts on the number the user picks from a chooser. The action string fixed at construction
 * decides whether the picked item text is called at once, opened in the dialer for editing, or
 * passed to NewMessageActivity as "smsMobile". The item text itself is used as the number, so the
 * chooser must list bare numbers. Any other action value makes the pick a no-op.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class CardInfoNumberListener
  implements OnItemSelectListener
{
  CardInfoNumberListener(CardActionHelper handler, String action)
  {
    this.host = handler;
    this.action = action;
  }
  
  @Override
  public void onItemSelect(int itemIndex, String itemText, Object itemValue)
  {
    if ("dial".equals(this.action))
    {
      Uri uri = Uri.parse("tel:" + itemText);
      // CALL places the call immediately, whereas the DIAL branch below only fills the dialer so
      // the user can edit first.
      Intent it = new Intent("android.intent.action.CALL", uri);
      this.host.activity.startActivity(it);
    }
    else if ("dial_edit".equals(this.action))
    {
      Uri uri = Uri.parse("tel:" + itemText);
      Intent it = new Intent("android.intent.action.DIAL", uri);
      this.host.activity.startActivity(it);
    }
    else if ("sms".equals(this.action))
    {
      Intent it = new Intent(this.host.activity, NewMessageActivity.class);
      it.putExtra("smsMobile", itemText);
      this.host.activity.startActivity(it);
    }
  }

  final CardActionHelper host;
  /**
   * Compared against "dial", "dial_edit" and "sms", the keys CardInfoClickListener2 sends to
   * handleAction.
   */
  private final String action;
}
