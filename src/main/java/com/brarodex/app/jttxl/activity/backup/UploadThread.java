package com.brarodex.app.jttxl.activity.backup;

import android.content.ContentResolver;
import android.provider.ContactsContract;

import com.brarodex.app.jttxl.common.http.HttpHelper;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.UiUtils;

/**
 * Loads the backup file at path from the server and restores it: the phone's contacts are
 * cleared, then each card of the file is written in as a contact, with the history screen's
 * progress. The helper's dialog shows while the file loads.
 */
class UploadThread extends Thread {
	final VCardSyncHelper helper;
	private final String path;
	private final boolean showDialog;

	UploadThread(VCardSyncHelper helper, String path, boolean showDialog) {
		this.helper = helper;
		this.path = path;
		this.showDialog = showDialog;
	}

	@Override
	public void run() {
		final HistoryBackupActivity activity = (HistoryBackupActivity) helper.activity;
		String text = new HttpHelper().doGet(Endpoints.joinUploadPath(path));
		final int total = text.split("BEGIN:VCARD", -1).length - 1;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (helper.progressDialog != null && helper.progressDialog.isShowing()) {
					helper.progressDialog.cancel();
				}
				if (total == 0) {
					UiUtils.showHtmlDialogIf(showDialog, "下载备份文件失败，您的网络可能存在问题。", activity);
				} else {
					activity.progressMessage = "正在恢复,请稍候...";
					activity.progressDialog.show();
					activity.updateProgress(0);
				}
			}
		});
		if (total == 0) {
			return;
		}
		ContentResolver resolver = activity.getContentResolver();
		resolver.delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
		ContactVCardBuilder builder = new ContactVCardBuilder(activity);
		int done = 0;
		for (String line : text.split("\r?\n")) {
			if (line.equals("BEGIN:VCARD")) {
				builder.reset();
			} else if (line.equals("END:VCARD")) {
				builder.saveContact(resolver);
				activity.updateProgress(++done * 100 / total);
			} else {
				builder.readProperty(line);
			}
		}
		final int restored = done;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UiUtils.showHtmlDialogIf(showDialog, "恢复成功，共恢复" + restored + "个联系人。", activity);
			}
		});
	}
}
