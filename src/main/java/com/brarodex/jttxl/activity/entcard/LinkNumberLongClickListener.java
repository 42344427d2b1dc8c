package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;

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
    // The order matters: LinkCallDialogListener reads choice 0 as edit-then-dial and 1 as copy.
    String[] actions = { 
    	"拨打前编辑", 
	    "复制号码"
	};
    
    switch (b.getId())
    {
    case 2131100057: 
      this.activity.showChoiceDialog(actions, this.activity.mobilePhone.getText().toString());
      break;
    case 2131100060: 
      this.activity.showChoiceDialog(actions, this.activity.iptel.getText().toString());
      break;
    case 2131100064: 
      this.activity.showChoiceDialog(actions, this.activity.weiDing.getText().toString());
      break;
    case 2131100069: 
      this.activity.showChoiceDialog(actions, this.activity.fixedPhone.getText().toString());
      break;
    }
    // Returning true consumes the long press, even for unmatched ids, so the button's click
    // listener does not also place a call.
    return true;
  }

  final GroupLinkInfoActivity activity;
}
