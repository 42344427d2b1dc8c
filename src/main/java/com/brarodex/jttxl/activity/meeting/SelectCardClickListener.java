/*
 * Handles four buttons of the card-holder selection screen: back finishes the activity, the
 * select-all button toggles between selecting and clearing, confirm submits, and the group button
 * toggles the drawer. The clicked view is cast to Button, so this listener must only be attached
 * to Button views.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class SelectCardClickListener implements View.OnClickListener {
    final SelectByCardHolderActivity activity;

    SelectCardClickListener(SelectByCardHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button btnView = (Button) view;
        switch (btnView.getId()) {
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btn_clear://选择/取消全部
                // The label itself stores the toggle state: while it reads "选择全部" a click calls
                // parsePhones and relabels the button "取消全部", and the next click calls
                // removeDeletedSelections and switches back.
                if ("选择全部".equals(btnView.getText())) {
                    activity.parsePhones();
                    btnView.setText("取消全部");
                } else {
                    activity.removeDeletedSelections();
                    btnView.setText("选择全部");
                }
                break;
            case R.id.btn_confirm://提交选择
                activity.confirmSelection();
                break;
            case R.id.btn_org_search:
                // initialized mirrors the drawer toggle and sets the label; DrawerStateListener
                // also relabels the same button when the drawer position changes.
                if (activity.initialized) {
                    activity.initialized = false;
                    activity.searchButton.setText("查看分组");
                } else {
                    activity.initialized = true;
                    activity.searchButton.setText("收起分组");
                }
                activity.drawerLayout.toggleDrawer();
                break;
        }
    }
}
