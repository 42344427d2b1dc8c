/*
 * OK button of the dialog shown when a reply post is rejected; it only dismisses the dialog and
 * leaves the typed reply untouched.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class PostReplyFailListener implements DialogInterface.OnClickListener {
    // 外部类指针
    final PostReplyCallback adapter;

    PostReplyFailListener(PostReplyCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }
}
