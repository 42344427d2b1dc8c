/*
 * Routes three buttons of the group selection dialog by view id to the activity's select,
 * deselect, download and delete methods.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;
import com.brarodex.a.jttxl.R;

class GroupLinkSelectClickListener implements View.OnClickListener {
  final GroupLinkSelectDialogActivity activity;

  GroupLinkSelectClickListener(GroupLinkSelectDialogActivity groupLinkSelectDialogActivity) { this.activity = groupLinkSelectDialogActivity; }

  @Override
  public void onClick(View view)
  {
    Button button = (Button)view;
    switch (button.getId())
    {
    case R.id.add_group_button:
      // The label decides the action: "选择全部" selects every item and changes the label to "取消全部".
      // Any other label deselects every item and sets the label back.
      if ("选择全部".equals(button.getText()))
      {
        this.activity.selectAllItems();
        button.setText("取消全部");
        break;
      }
      this.activity.deselectAllItems();
      button.setText("选择全部");
      break;
    case R.id.select_button:
      this.activity.downloadSelected();
      break;
    case R.id.checkedDelete:
      this.activity.deleteSelected();
      break;
    default:
      break;
    }
  }
}
