package com.brarodex.app.jttxl.activity.home;

import android.content.DialogInterface;

/**
 * Resets getCodeButton's text and makes it clickable again after the error dialog.
 */
class VerifyDialogListener implements DialogInterface.OnClickListener {
    final LoginVerifyCallback parent;

    VerifyDialogListener(LoginVerifyCallback parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.getCodeButton.setText("获取验证码");
        this.parent.activity.getCodeButton.setClickable(true);
    }
}
