/*
 * Handles taps on history rows by opening a confirmation dialog that warns the local contact list
 * will be cleared. The positive button passes the tapped position to RestoreConfirmListener, and
 * the negative button attaches a listener that does nothing on click.
 */
package com.brarodex.app.jttxl.activity.backup;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class RestoreItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryBackupActivity owner;

    RestoreItemClickListener(HistoryBackupActivity historyBackupActivity) {
        owner = historyBackupActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Nothing is restored in this method; work starts only when the positive button is
        // clicked.
        new AlertDialog.Builder(owner).setTitle("提示")
                .setMessage("确定要从服务器下载备份文件，并恢复本地通信录吗？"

                        + "恢复会清空本地通信录。")
                .setPositiveButton("确定",

                new RestoreConfirmListener(this, position))
                .setNegativeButton("取消", new CancelClickListener(this)).show();

    }
}
