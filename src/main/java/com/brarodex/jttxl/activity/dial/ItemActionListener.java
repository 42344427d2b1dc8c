/*
 * Acts on the long-press menu choice for a dial row, using the item order set in
 * ItemLongClickListener.
 */
package com.brarodex.jttxl.activity.dial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;

class ItemActionListener implements DialogInterface.OnClickListener {
    final ItemLongClickListener longClickListener;
    private final String mobile;
    private final String name;

    ItemActionListener(ItemLongClickListener longClickListener, String mobile, String name) {
        super();
        this.longClickListener = longClickListener;
        this.mobile = mobile;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Choice 0 deletes nothing yet; it first shows a confirm prompt, and only its positive
        // button runs DeleteCallLogListener.
        if(which == 0){
            new AlertDialog.Builder(longClickListener.adapter.context).setTitle("提示").setMessage("是否确定删除通话记录？").setPositiveButton("确定",new DeleteCallLogListener(this, mobile)).setNegativeButton("取消",null).show();
        }else if(which == 1){
            Uri uri = Uri.parse("tel:" + mobile);
            // ACTION_DIAL only fills in the dialer so the number can be edited before calling,
            // unlike the ACTION_CALL used by the row buttons.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            longClickListener.adapter.context.startActivity(intent);
        }else if(which == 2) {
            Intent intent = new Intent(longClickListener.adapter.context,NewMessageActivity.class);
            // Shares the contact by pre-filling a new message with the name and number joined by a
            // space, for example "name 13800000000".
            intent.putExtra("smsBody", name+" "+mobile);
            longClickListener.adapter.context.startActivity(intent);
        }
    }
}
