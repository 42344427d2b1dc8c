/*
 * Dispatches taps on the reservation screen's buttons: back, select all or clear all, submit, and
 * the group drawer toggle. The select-all button keeps its state in its own label. The group
 * button flips activity.initialized and its text before toggling the drawer.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.view.View;
import android.widget.Button;

/**
 * 预约界面按钮点击监听器
 */
class ReservationClickListener implements View.OnClickListener {

    final MeetingReservationActivity activity;

    ReservationClickListener(MeetingReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every view registered with this listener must be a Button, or this cast throws
        // ClassCastException.
        Button button = (Button) view;
        switch (button.getId()) {
            case R.id.btn_title_left: // 后退按钮
                activity.finish();
                break;
            case R.id.select_all_button: // 全选/取消全选按钮
                // The current label decides the action: 选择全部 selects all and changes the label to
                // 取消全部, and any other label clears the selection and changes it back.
                if ("选择全部".equals(button.getText())) {
                    activity.selectAll();
                    button.setText("取消全部");
                } else {
                    activity.clearSelection();
                    button.setText("选择全部");
                }
                break;
            case R.id.submit_button: // 提交按钮
                activity.submitReservation();
                break;
            case R.id.share_next_step: // 查看分组按钮（用于切换侧滑菜单状态）
                if (activity.initialized) {
                    activity.initialized = false;
                    activity.addButton.setText("查看分组");
                } else {
                    activity.initialized = true;
                    activity.addButton.setText("收起分组");
                }
                // 打开/关闭侧滑菜单
                activity.drawerLayout.toggleDrawer();
                break;
            default:
                break;
        }
    }
}
