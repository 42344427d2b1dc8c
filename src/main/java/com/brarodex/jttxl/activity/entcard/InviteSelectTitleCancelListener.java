package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.activity.backup.BackupActivity;

/**
 * Items of the personal tab's more popup: 0 adds a phone contact, 1 opens backup and restore.
 */
class InviteSelectTitleCancelListener implements AdapterView.OnItemClickListener {

    final TxlPageFragment fragment;

    InviteSelectTitleCancelListener(TxlPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.popupWindow.dismiss();
        if (position == 0) {
            fragment.startActivity(new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts")));
        } else if (position == 1) {
            fragment.startActivity(new Intent(fragment.activity, BackupActivity.class));
        }
    }
}
