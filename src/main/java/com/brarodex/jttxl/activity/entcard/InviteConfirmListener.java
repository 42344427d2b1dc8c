package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;

class InviteConfirmListener implements DialogInterface.OnClickListener {

    final SelectByGroupTxlActivity activity;

    InviteConfirmListener(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inviteType = "67";
        // Starts the invite with a fixed mobile and type; the dialog and button are ignored.
        new InviteMobileTask(activity).execute(new String[]{"13800000000", inviteType});
    }
}
