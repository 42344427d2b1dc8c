/*
 * Starts a contact backup when its dialog button is clicked, after checking the network and then
 * external storage. It shows a message and stops when either check fails. Otherwise it resets the
 * activity's progress dialog and asks the presenter to export contacts as a vCard file on external
 * storage.
 */
package com.brarodex.app.jttxl.activity.backup;

import android.content.DialogInterface;
import android.os.Environment;

import com.brarodex.app.jttxl.util.UiUtils;

class BackupClickListener implements DialogInterface.OnClickListener {
	final BackupPresenter owner;

	BackupClickListener(BackupPresenter backupPresenter) {
		owner = backupPresenter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The network is checked first, so with no connection the storage state is never examined.
		if (!com.brarodex.app.jttxl.util.DisplayUtils.isNetworkAvailable(owner.backupActivity)) {
			UiUtils.showMessage(true, "请打开网络连接。", owner.backupActivity);
		}

		else if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// With no presenter the click does nothing: no dialog is shown and no export starts.
			if (owner.backupActivity.presenter != null) {
				// The dialog is shown and its message prefix set before updateProgress(0), so the
				// first update displays that prefix followed by "0%".
				owner.backupActivity.progressDialog.show();
				owner.backupActivity.progressMessage = "正在备份,请稍候...";
				owner.backupActivity.updateProgress(0);
				owner.backupActivity.presenter.exportContacts(
						Environment.getExternalStorageDirectory() + "/jttxl/vcard_backup.vcf", owner.backupActivity);
			}

		} else {

			UiUtils.showMessage(true, "没有检测到内存卡，暂不能使用恢复功能",owner.backupActivity);
		}
	}
}
