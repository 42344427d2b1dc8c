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
  public void onClick(View paramView)
  {
    Button localButton = (Button)paramView;
    switch (localButton.getId())
    {
    case 2131100100:
      // The button's own label holds the toggle state, so each click flips it between select-all
      // and cancel-all.
      if ("选择全部".equals(localButton.getText()))
      {
        this.activity.selectAllItems();
        localButton.setText("取消全部");
        break;
      }
      this.activity.deselectAllItems();
      localButton.setText("选择全部");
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
