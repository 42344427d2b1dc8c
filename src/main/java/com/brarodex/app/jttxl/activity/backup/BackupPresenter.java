package com.brarodex.app.jttxl.activity.backup;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The backup screen's work: the prompt before a backup, and the backup, which writes every phone
 * contact into one vCard file and uploads it as the user's backup "vcard_USERID_TIMESTAMP.vcf".
 */
class BackupPresenter {
	final BackupActivity backupActivity;

	BackupPresenter(BackupActivity backupActivity) {
		this.backupActivity = backupActivity;
	}

	/** Asks before backing up; 确定 goes to BackupClickListener. */
	void confirmBackup() {
		new AlertDialog.Builder(backupActivity).setTitle("提示")
				.setMessage("确定要将本地通信录备份到服务器吗？")
				.setPositiveButton("确定", new BackupClickListener(this))
				.setNegativeButton("取消", new DismissListener(this)).show();
	}

	/**
	 * In the background: writes the contacts to the file at path (progress up to 90%), uploads it
	 * (100% closes the dialog) and then tells the result.
	 */
	void exportContacts(final String path, final BackupActivity activity) {
		new Thread() {
			@Override
			public void run() {
				String message;
				try {
					ContentResolver resolver = activity.getContentResolver();
					Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
							new String[] { ContactsContract.Contacts._ID }, null, null, null);
					int count = cursor.getCount();
					ContactVCardBuilder builder = new ContactVCardBuilder(activity);
					StringBuffer out = new StringBuffer();
					while (cursor.moveToNext()) {
						builder.loadContact(cursor.getString(0), resolver, activity);
						builder.writeTo(out);
						activity.updateProgress((cursor.getPosition() + 1) * 90 / count);
					}
					cursor.close();
					byte[] content = out.toString().getBytes("UTF-8");
					File file = new File(path);
					file.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(content);
					} finally {
						fos.close();
					}
					String error = RemoteDataUpdate.getInstance().uploadFile(activity, "vcard_"
							+ UserInfoStore.getUser(activity).getUserId() + "_" + TimeUtil.getTimestamp() + ".vcf",
							"vcard", content);
					message = error.length() == 0 ? "备份成功，共备份" + count + "个联系人。" : error;
				} catch (IOException e) {
					message = "备份文件写入失败。";
				}
				activity.updateProgress(100);
				final String result = message;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UiUtils.showMessage(true, result, activity);
					}
				});
			}
		}.start();
	}
}
