/*
 * Shows a long-press menu for a dial row, titled with the contact name, whose choices are handled
 * by ItemActionListener.
 */
package com.brarodex.jttxl.activity.dial;

import android.app.AlertDialog;
import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final DialAdapter adapter;
    private final String mobile;
    private final String name;
    ItemLongClickListener(DialAdapter adapter, String name, String mobile) {
        super();
        this.adapter = adapter;
        this.name = name;
        this.mobile = mobile;
    }

    @Override
    public boolean onLongClick(View v) {
        // The title falls back to the number only when the name is exactly empty.
        String title = "".equals(name) ? mobile : name;
        String[] items = {"删除通话记录","拨打前编辑","分享联系人信息"};
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context).setTitle(title).setItems(items, new ItemActionListener(this, mobile, name)).setNegativeButton("取消", new CancelClickListener(this));
        builder.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
