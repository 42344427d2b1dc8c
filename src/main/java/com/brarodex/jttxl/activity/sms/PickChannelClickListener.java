/*
 * Opens the address-book chooser for the new-message screen after clearing activity.operation.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.view.View;

class PickChannelClickListener implements View.OnClickListener {

    final NewMessageActivity activity;

    PickChannelClickListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.operation = "";
        // Positions 0 to 4 of this array are the indices ChannelChoiceClickListener acts on, so
        // reordering it changes which activity each entry opens.
        final String[] choices = { "个人通信录", "单位通信录短号码", "单位通信录长号码", "名片夹", "自定义分组" };
        new AlertDialog.Builder(activity).setTitle("选择通信录").setItems(choices,
                new ChannelChoiceClickListener(this)).setNegativeButton("取消",
                new DismissDialogListener(this)).show();
    }
}
