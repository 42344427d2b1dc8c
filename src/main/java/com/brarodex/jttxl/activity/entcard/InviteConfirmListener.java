package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;

class InviteConfirmListener implements DialogInterface.OnClickListener {

    final SelectByGroupTxlActivity activity;
    final String inviteUser;
    final String inviteUserId;

    InviteConfirmListener(SelectByGroupTxlActivity activity, String inviteUser, String inviteUserId) {
        this.activity = activity;
        this.inviteUser = inviteUser;
        this.inviteUserId = inviteUserId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Invites the chosen users in the inviter's name; the dialog and button are ignored.
        new InviteMobileTask(activity).execute(new String[]{inviteUser, inviteUserId});
    }
}
