/*
 * Dispatches clicks by view id to actions on the CardHolderFragment: closing the host activity,
 * showing the popup menu, toggling the group drawer, or opening the group-name dialog. Any other
 * id does nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import com.brarodex.app.jttxl.R;

class FragmentClickListener implements View.OnClickListener {

    final CardHolderFragment fragment;

    FragmentClickListener(CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.common_top_left_btn:
                fragment.activity.finish();
                break;
            case R.id.common_btn2:
                fragment.showPopupMenu();
                break;
            case R.id.card_holder_header_edit_btn:
                // The flag and button label are flipped rather than read from the drawer, so they
                // assume the drawer matched the flag before this toggle.
                if (fragment.groupsExpanded) {
                    fragment.groupsExpanded = false;
                    fragment.editButton.setText("查看分组");
                } else {
                    fragment.groupsExpanded = true;
                    fragment.editButton.setText("收起分组");
                }
                fragment.drawerLayout.toggleDrawer();
                break;
            case R.id.header_right_btn:
                fragment.showGroupNameDialog();
                break;
        }

    }
}
