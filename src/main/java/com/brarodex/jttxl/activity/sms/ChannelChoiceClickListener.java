/*
 * Handles a pick from the address-book list shown by PickChannelClickListener and launches the
 * matching selection activity for a result on the owner's NewMessageActivity. Each index follows
 * the order of that list's choices array, and each launch uses FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;
import android.content.Intent;

class ChannelChoiceClickListener implements DialogInterface.OnClickListener {
    final PickChannelClickListener owner;

    ChannelChoiceClickListener(PickChannelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list dialog closes first for every index, including any index not handled below.
        dialog.dismiss();
        // Index 0 is the personal address book; it is sent the COUNT_GROUP_NUM operation and an
        // empty lxrZuId, under request code 1.
        if (which == 0) {
            Intent intent = new Intent(this.owner.activity.context,
                    SelectByPersonalTxlActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("groupOP", "COUNT_GROUP_NUM");
            intent.putExtra("lxrZuId", "");
            owner.activity.startActivityForResult(intent, 1);
        } else if (which == 1) {
            Intent intent = new Intent(this.owner.activity.context,
                    SelectByGroupTxlActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.owner.activity.codeFlag = "ShortCode";
            intent.putExtra("codeFlag", this.owner.activity.codeFlag);
            intent.putExtra("groupZuId", "");
            owner.activity.startActivityForResult(intent, 2);
        } else if (which == 2) {
            Intent intent = new Intent(this.owner.activity.context,
                    SelectByGroupTxlActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.owner.activity.codeFlag = "LongCode";
            intent.putExtra("groupZuId", "");
            intent.putExtra("codeFlag", this.owner.activity.codeFlag);
            owner.activity.startActivityForResult(intent, 2);
        } else if (which == 4) {
            Intent intent = new Intent(this.owner.activity.context,
                    SelectByUserDefinedGroupTxlActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.activity.startActivityForResult(intent, 4);
        } else if (which == 3) {
            Intent intent = new Intent(this.owner.activity.context,
                    SelectDivideGroupCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("operate", "sendSms");
            owner.activity.startActivityForResult(intent, 5);
        }
    }
}
