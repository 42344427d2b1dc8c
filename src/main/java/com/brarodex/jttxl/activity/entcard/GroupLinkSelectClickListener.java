package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;

/**
 * Routes the select-all, download and delete button clicks of GroupLinkSelectDialogActivity by
 * view id.
 */
class GroupLinkSelectClickListener implements View.OnClickListener {
  final GroupLinkSelectDialogActivity activity;

  GroupLinkSelectClickListener(GroupLinkSelectDialogActivity groupLinkSelectDialogActivity) { this.activity = groupLinkSelectDialogActivity; }

  @Override
  public void onClick(View view)
  {
    Button button = (Button)view;
    switch (button.getId())
    {
    case 2131100100:
      // The button's own label holds the toggle state, so each click flips it between select-all
      // and cancel-all.
      if ("选择全部".equals(button.getText()))
      {
        this.activity.selectAllItems();
        button.setText("取消全部");
        break;
      }
      this.activity.deselectAllItems();
      button.setText("选择全部");
      break;
    case 2131100101:
      this.activity.downloadSelected();
      break;
    case 2131100102:
      this.activity.deleteSelected();
      break;
    default:
      break;
    }
  }
}
