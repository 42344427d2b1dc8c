/*
 * Dialog button listener for the question detail screen whose only action is to close its dialog,
 * whichever button was pressed.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class QuestionDialogDismissListener implements DialogInterface.OnClickListener {
    // 外部类指针
    final QuestionInfoActivity activity;

    QuestionDialogDismissListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 点击后，关闭本 DialogInterface
        dialog.dismiss();
    }
}
