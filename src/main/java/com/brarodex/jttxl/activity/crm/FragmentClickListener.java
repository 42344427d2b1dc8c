package com.brarodex.jttxl.activity.crm;

import android.view.View;

import com.brarodex.app.jttxl.R;

/**
 * A single listener for the fragment's buttons, dispatched by view id.
 */
class FragmentClickListener implements View.OnClickListener {

    final CardHolderFragment fragment;

    FragmentClickListener(CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left_btn:
                // The back button closes the host activity.
                fragment.activity.finish();
                break;
            case R.id.right_btn:
                fragment.showPopupMenu();
                break;
            case R.id.left_drawer_toggle:
                // The expanded state is this fragment's own flag, flipped before the drawer is
                // toggled, and the button text follows the flag.
                if (fragment.groupsExpanded) {
                    fragment.groupsExpanded = false;
                    fragment.selectButton.setText("查看分组");
                } else {
                    fragment.groupsExpanded = true;
                    fragment.selectButton.setText("收起分组");
                }
                fragment.drawerLayout.toggle();
                break;
            case R.id.btn_add_card:
                fragment.addCard();
                break;
        }

    }
}
