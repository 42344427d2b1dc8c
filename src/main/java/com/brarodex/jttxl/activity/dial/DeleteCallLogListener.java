/*
 * Runs when the delete prompt from ItemActionListener is confirmed: it removes the number's
 * call-log entries and then has DialActivity reload its list.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;
import android.provider.CallLog;

class DeleteCallLogListener implements DialogInterface.OnClickListener {
    final ItemActionListener parent;
    private final String mobile;

    DeleteCallLogListener(ItemActionListener parent, String mobile) {
        super();
        this.parent = parent;
        this.mobile = mobile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selection number=? matches every call-log row with exactly this number, and the cast
        // that follows needs the adapter's context to be a DialActivity.
        parent.longClickListener.adapter.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[]{mobile});
        ((DialActivity)parent.longClickListener.adapter.context).refreshContacts();
        dialog.dismiss();
    }
}
