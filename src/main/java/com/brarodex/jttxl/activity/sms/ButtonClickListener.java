/*
 * Handles clicks on four buttons of SelectByUserDefinedGroupTxlActivity, choosing the action by
 * view id: closing the screen, toggling select-all, calling confirmSelection, and opening or
 * closing the group drawer. The select-all button keeps its state in its own label text, and the
 * drawer button keeps its state in the activity's firstLoad flag, so the label and the action flip
 * together.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class ButtonClickListener implements View.OnClickListener {

    final SelectByUserDefinedGroupTxlActivity activity;

    ButtonClickListener(SelectByUserDefinedGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.button1: {
                // The floating letter view is attached through the window manager rather than the
                // activity layout, so it is detached before the activity finishes.
                activity.getWindowManager().removeView(activity.floatingLetterView);
                activity.finish();
                break;
            }
            case R.id.button9: {
                // The current label decides the action, so each click alternates between selectAll
                // and deselectAll.
                if("选择全部".equals(button.getText())) {
                    activity.selectAll();
                    button.setText("取消全部");
                } else {
                    activity.deselectAll();
                    button.setText("选择全部");
                }
                break;
            }
            case R.id.button10: {
                activity.confirmSelection();
                break;
            }
            case R.id.button8: {
                if(activity.firstLoad){
                    activity.firstLoad = false;
                    activity.clearButton.setText("查看分组");
                }else{
                    activity.firstLoad = true;
                    activity.clearButton.setText("收起分组");
                }
                activity.drawerLayout.toggleDrawer();
                break;
            }
        }
    }
}
