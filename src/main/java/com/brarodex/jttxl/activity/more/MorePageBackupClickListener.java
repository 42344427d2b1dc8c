/*
 * Opens the contact backup screen when the view it is attached to is clicked. The intent is built
 * from the fragment's activity and started through the fragment.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.jttxl.activity.backup.BackupActivity;

/**
 * 点击“通讯录备份”按钮，进入通讯录备份页面。
 */
class MorePageBackupClickListener implements View.OnClickListener {
    // 外部类指针
    final MorePageFragment fragment;

    MorePageBackupClickListener(MorePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, BackupActivity.class);
        fragment.startActivity(intent);
    }
}
