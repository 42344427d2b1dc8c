/*
 * On a long press of one of the four tel buttons, asks the activity to show a two-item choice for
 * that button's current number: edit before dialing, or copy the number. It returns true for every
 * long press, unlisted ids included, so the long press is always consumed.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;
import com.brarodex.a.jttxl.R;

class LinkNumberLongClickListener
  implements View.OnLongClickListener
{
  LinkNumberLongClickListener(GroupLinkInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onLongClick(View v)
  {
    Button b = (Button)v;
    // The order matches the indices LinkCallDialogListener handles: 0 opens the dialer and 1
    // copies the number.
    String[] actions = { 
    	"拨打前编辑", 
	    "复制号码"
	};
    
    switch (b.getId())
    {
    case R.id.Fragment_Activity_linkman_tel: 
      this.activity.showChoiceDialog(actions, this.activity.mobilePhone.getText().toString());
      break;
    case R.id.Fragment_Activity_linkman_tel1: 
      this.activity.showChoiceDialog(actions, this.activity.iptel.getText().toString());
      break;
    case R.id.Fragment_Activity_linkman_tel2: 
      this.activity.showChoiceDialog(actions, this.activity.weiDing.getText().toString());
      break;
    case R.id.Fragment_Activity_linkman_tel3: 
      this.activity.showChoiceDialog(actions, this.activity.fixedPhone.getText().toString());
      break;
    }
    return true;
  }

  final GroupLinkInfoActivity activity;
}
