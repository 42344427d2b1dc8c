/*
 * Performs the action chosen in ContactCardPresenter.performAction on the number the user picks
 * from its chooser, using the item text as the number. "dial" calls at once, "dial_edit" opens the
 * dialer for editing, and "sms" opens NewMessageActivity with "smsMobile". It repeats
 * performAction's single-number branch, so the two must change together for one and several
 * numbers to behave alike.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class ContactNumberListener
  implements OnItemSelectListener
{
  ContactNumberListener(ContactCardPresenter presenter, String action)
  {
    this.presenter = presenter;
    this.action = action;
  }
  
  @Override
  public void onItemSelect(int itemIndex, String itemText, Object itemValue)
  {
    if ("dial".equals(this.action))
    {
      Uri uri = Uri.parse("tel:" + itemText);
      Intent it = new Intent("android.intent.action.CALL", uri);
      this.presenter.activity.startActivity(it);
    }
    else if ("dial_edit".equals(this.action))
    {
      Uri uri = Uri.parse("tel:" + itemText);
      Intent it = new Intent("android.intent.action.DIAL", uri);
      this.presenter.activity.startActivity(it);
    }
    else if ("sms".equals(this.action))
    {
      Intent it = new Intent(this.presenter.activity, NewMessageActivity.class);
      it.putExtra("smsMobile", itemText);
      this.presenter.activity.startActivity(it);
    }
  }

  final ContactCardPresenter presenter;
  /**
   * Fixed for each chooser, and any value other than the three keys makes the pick a no-op.
   */
  private final String action;
}
