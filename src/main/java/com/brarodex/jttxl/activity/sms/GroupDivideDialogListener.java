/*
 * Opens the contact picker chosen in a four-item dialog of DivideGroupActivity, dismissing the
 * dialog first. Each choice starts its target activity with the activity's groupId and its own
 * request code (1, 2, 3 or 5), so DivideGroupActivity can tell which picker returned a result. Any
 * other index only dismisses the dialog.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;
import android.content.Intent;

class GroupDivideDialogListener implements DialogInterface.OnClickListener {
    final DivideGroupActivity activity;

    GroupDivideDialogListener(DivideGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = null;
        switch (i) {
            case 0://个人通讯录
                intent = new Intent(activity.context, SelectByPersonalTxlActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of the target activity
                // in the task, closing those above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("lxrZuId","");
                intent.putExtra("groupId",activity.groupId);
                intent.putExtra("groupOP","SMS_DIVIDE_GROUP");
                activity.startActivityForResult(intent, 1);
                break;
            case 1://公用短号
                intent = new Intent(activity.context, SelectByGroupTxlActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The two directory choices open the same SelectByGroupTxlActivity and differ only
                // in the code flag, which is also kept in activity.searchText, and in the request
                // code.
                activity.searchText = "ShortCode";
                intent.putExtra("groupZuId","");
                intent.putExtra("groupId",activity.groupId);
                intent.putExtra("groupOP","SMS_DIVIDE_GROUP");
                intent.putExtra("codeFlag",activity.searchText);
                activity.startActivityForResult(intent,2);
                break;
            case 2://公用长号
                intent = new Intent(activity.context, SelectByGroupTxlActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.searchText = "LongCode";
                intent.putExtra("groupZuId","");
                intent.putExtra("groupId",activity.groupId);
                intent.putExtra("groupOP","SMS_DIVIDE_GROUP");
                intent.putExtra("codeFlag",activity.searchText);
                activity.startActivityForResult(intent,3);
                break;
            case 3:
                intent = new Intent(activity.context, SelectDivideGroupCardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("groupId",activity.groupId);
                activity.startActivityForResult(intent,5);
                break;
        }
    }
}
