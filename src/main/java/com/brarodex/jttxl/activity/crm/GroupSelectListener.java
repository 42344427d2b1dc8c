/*
 * Records the group chosen in the picker: the button shows its name and groupId keeps the id as a
 * string.
 */
package com.brarodex.jttxl.activity.crm;

import android.util.Log;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class GroupSelectListener implements OnItemSelectListener {
  final EditCrmCardActivity owner;

  GroupSelectListener(EditCrmCardActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelect(int position, String name, Object id) {
    owner.groupButton.setText(name);
    // The id must not be null, because toString is called on it directly.
    owner.groupId = id.toString();
    Log.e("选择的组", name + "," + id.toString());
  }
}
