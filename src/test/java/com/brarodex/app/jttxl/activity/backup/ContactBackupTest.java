package com.brarodex.app.jttxl.activity.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.contact.DevicePhone;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.jttxl.service.JttxlService;
import com.brarodex.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Contact backup and restore, from the More tab's 通讯录备份, against the replacement server. */
public class ContactBackupTest extends AppTestBase {

	/** The card the app writes for 王小明 below. */
	static final String WANG_CARD = "BEGIN:VCARD\nVERSION:3.0\nN:王;小明;;;\nFN:王小明\n"
			+ "TEL;CELL;PREF:13800001111\nTEL;WORK;FAX:010-66006600\nTEL;TYPE=车载:13900002222\n"
			+ "EMAIL;WORK:xm@huaxin.example\nIMPP;PROTO=4:12345\nURL;WORK:http://huaxin.example\n"
			+ "LABEL:北京市海淀区1号\nORG:华信科技\nTITLE:经理\nNOTE:会议\\;周一\\n带材料\nEND:VCARD\n";
	static final String ZHANG_CARD = "BEGIN:VCARD\nVERSION:3.0\nN:张三;;;;\nFN:张三\nTEL:13912345678\nEND:VCARD\n";

	private Application app;
	private ActivityController<MainPageActivity> main;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.store.files.keySet().removeIf(name -> name.startsWith("vcard_"));
		long wang = ContentUris.parseId(app.getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
		data(wang, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "data1", "王小明", "data2", "小明", "data3", "王");
		data(wang, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "data1", "13800001111", "data2", "2", "is_primary", "1");
		data(wang, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "data1", "010-66006600", "data2", "4");
		data(wang, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "data1", "13900002222", "data2", "0", "data3", "车载");
		data(wang, CommonDataKinds.Email.CONTENT_ITEM_TYPE, "data1", "xm@huaxin.example", "data2", "2");
		data(wang, CommonDataKinds.Im.CONTENT_ITEM_TYPE, "data1", "12345", "data2", "1", "data5", "4");
		data(wang, CommonDataKinds.Website.CONTENT_ITEM_TYPE, "data1", "http://huaxin.example", "data2", "5");
		data(wang, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, "data1", "北京市海淀区1号", "data2", "1");
		data(wang, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, "data1", "华信科技", "data2", "1", "data4", "经理");
		data(wang, CommonDataKinds.Note.CONTENT_ITEM_TYPE, "data1", "会议;周一\n带材料");
		DevicePhone.addContact(app, "张三", "13912345678");
	}

	private void data(long rawContactId, String mimeType, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, mimeType);
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		app.getContentResolver().insert(Data.CONTENT_URI, values);
	}

	/** The phone's data rows: name | kind | data1 | data2 | data3 | data4 | data5 | is_primary. */
	private List<String> phoneRows() {
		List<String> rows = new ArrayList<String>();
		Cursor cursor = app.getContentResolver().query(Data.CONTENT_URI, new String[] { "display_name", "mimetype", "data1",
				"data2", "data3", "data4", "data5", "is_primary" }, null, null, "raw_contact_id, _id");
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder(cursor.getString(0));
			row.append(" | ").append(cursor.getString(1).substring(cursor.getString(1).lastIndexOf('/') + 1));
			for (int i = 2; i < 8; i++) {
				row.append(" | ").append(cursor.getString(i));
			}
			rows.add(row.toString());
		}
		cursor.close();
		return rows;
	}

	/** Logs 王建国 (user 1) in and opens 通讯录备份 from the More tab. */
	private BackupActivity openBackup() {
		logIn("13800000001");
		main = Robolectric.buildActivity(MainPageActivity.class).setup();
		main.get().findViewById(R.id.tab_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.get().findViewById(R.id.morepage_backup).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(BackupActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BackupActivity.class, intent).setup().get();
	}

	/** The backup button and 确定 in its prompt. */
	private static void backUp(BackupActivity backup) {
		backup.findViewById(R.id.backup_btn).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要将本地通信录备份到服务器吗？", shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a shown AlertDialog (not a progress dialog) and gives its message. */
	private static String awaitMessage() {
		waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog);
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The history screen from the backup screen's restore button, once its list has loaded. */
	private HistoryBackupActivity openHistory(BackupActivity backup, int rows) {
		backup.findViewById(R.id.backup_restore_btn).performClick();
		HistoryBackupActivity history = Robolectric.buildActivity(HistoryBackupActivity.class,
				shadowOf(backup).getNextStartedActivity()).setup().get();
		ListView list = (ListView) history.findViewById(R.id.history_backup_list);
		waitFor(() -> list.getAdapter().getCount() == rows && !history.syncHelper.progressDialog.isShowing());
		return history;
	}

	private static String rowText(HistoryBackupActivity history, int position) {
		ListView list = (ListView) history.findViewById(R.id.history_backup_list);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text_info)).getText().toString();
	}

	/** The newest backup of user 1 on the server, or null. */
	private String uploadedBackup() {
		return server.store.files.keySet().stream().filter(name -> name.matches("vcard_1_\\d{14}\\.vcf"))
				.max(String::compareTo).orElse(null);
	}

	@Test
	public void backupWritesEveryPhoneContactAsAVCardAndUploadsIt() throws Exception {
		BackupActivity backup = openBackup();
		backUp(backup);
		assertEquals("备份成功，共备份2个联系人。", awaitMessage());
		assertFalse(backup.progressDialog.isShowing());
		assertEquals(10000, backup.progressDialog.getProgress());

		String text = WANG_CARD + ZHANG_CARD;
		assertEquals(text, new String(server.store.files.get(uploadedBackup()), StandardCharsets.UTF_8));
		File local = new File(Environment.getExternalStorageDirectory(), "jttxl/vcard_backup.vcf");
		assertEquals(text, new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void historyListsOnlyTheUsersBackupsNewestFirstWithCountAndTime() {
		server.store.files.put("vcard_1_20240102083000.vcf", ZHANG_CARD.getBytes(StandardCharsets.UTF_8));
		server.store.files.put("vcard_2_20250101080000.vcf", ZHANG_CARD.getBytes(StandardCharsets.UTF_8));
		BackupActivity backup = openBackup();
		backUp(backup);
		awaitMessage();
		String time = uploadedBackup().replaceFirst("vcard_1_(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)\\.vcf", "$1-$2-$3 $4:$5:$6");

		HistoryBackupActivity history = openHistory(backup, 2);
		assertEquals("备份时间：" + time + "\n联系人共：2个", rowText(history, 0));
		assertEquals("备份时间：2024-01-02 08:30:00\n联系人共：1个", rowText(history, 1));
	}

	/** The names in the main page's personal contact list, once it shows count contacts. */
	private String personalList(int count) {
		waitFor(() -> main.get().findViewById(R.id.contactList) != null
				&& ((ListView) main.get().findViewById(R.id.contactList)).getAdapter().getCount() == count);
		ListView list = (ListView) main.get().findViewById(R.id.contactList);
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < count; i++) {
			names.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("display_name"));
		}
		return names.toString();
	}

	@Test
	public void restoreReplacesThePhonesContactsWithTheBackup() {
		BackupActivity backup = openBackup();
		// the resident service that the main page starts: it notes each change of the address book
		Robolectric.buildService(JttxlService.class, shadowOf(app).getNextStartedService()).create();
		backUp(backup);
		awaitMessage();
		app.getContentResolver().delete(RawContacts.CONTENT_URI, "display_name = ?", new String[] { "张三" });
		DevicePhone.addContact(app, "李四", "13922223333");
		main.get().findViewById(R.id.tab_contacts).performClick();
		main.get().findViewById(R.id.personalTabButton).performClick();
		assertEquals("[李四, 王小明]", personalList(2));

		HistoryBackupActivity history = openHistory(backup, 1);
		ListView list = (ListView) history.findViewById(R.id.history_backup_list);
		shadowOf(list).performItemClick(0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("恢复会清空本地通信录"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("恢复成功，共恢复2个联系人。", awaitMessage());
		assertFalse(history.progressDialog.isShowing());

		List<String> restored = new ArrayList<String>();
		restored.add("王小明 | name | 王小明 | 小明 | 王 | null |  | 0");
		restored.add("王小明 | phone_v2 | 13800001111 | 2 | null | null | null | 1");
		restored.add("王小明 | phone_v2 | 010-66006600 | 4 | null | null | null | 0");
		restored.add("王小明 | phone_v2 | 13900002222 | 0 | 车载 | null | null | 0");
		restored.add("王小明 | email_v2 | xm@huaxin.example | 2 | null | null | null | 0");
		restored.add("王小明 | im | 12345 | 1 | null | null | 4 | 0");
		restored.add("王小明 | website | http://huaxin.example | 5 | null | null | null | 0");
		restored.add("王小明 | postal-address_v2 | 北京市海淀区1号 | null | null | null | null | 0");
		restored.add("王小明 | organization | 华信科技 | 1 | null | 经理 | null | 0");
		restored.add("王小明 | note | 会议;周一\n带材料 | null | null | null | null | 0");
		restored.add("张三 | name | 张三 |  | 张三 | null |  | 0");
		restored.add("张三 | phone_v2 | 13912345678 | 7 | null | null | null | 0");
		assertEquals(restored, phoneRows());
		main.pause().resume();
		waitFor(() -> personalList(2).equals("[王小明, 张三]"));
	}

	@Test
	public void aCardWithItsNameInOneFieldIsRestored() {
		server.store.files.put("vcard_1_20250101080000.vcf", "BEGIN:VCARD\nVERSION:3.0\nN:李四\nTEL:13922223333\nEND:VCARD\n"
				.getBytes(StandardCharsets.UTF_8));
		HistoryBackupActivity history = openHistory(openBackup(), 1);
		shadowOf((ListView) history.findViewById(R.id.history_backup_list)).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("恢复成功，共恢复1个联系人。", awaitMessage());
		// the whole name stands as the family name
		assertEquals("[李四 | name | 李四 | null | 李四 | null | null | 0, 李四 | phone_v2 | 13922223333 | 7 | null | null | null | 0]",
				phoneRows().toString());
	}

	@Test
	public void backupChecksTheNetworkThenTheMemoryCard() {
		BackupActivity backup = openBackup();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		backUp(backup);
		assertEquals("请打开网络连接。", awaitMessage());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		backUp(backup);
		assertEquals("没有检测到内存卡，暂不能使用恢复功能", awaitMessage());
		assertFalse(backup.progressDialog.isShowing());
		assertEquals(null, uploadedBackup());
	}

	@Test
	public void aBackupThatCannotBeLoadedLeavesTheContactsAlone() {
		BackupActivity backup = openBackup();
		backUp(backup);
		awaitMessage();
		List<String> rows = phoneRows();
		HistoryBackupActivity history = openHistory(backup, 1);
		server.store.files.remove(uploadedBackup());
		shadowOf((ListView) history.findViewById(R.id.history_backup_list)).performItemClick(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下载备份文件失败，您的网络可能存在问题。", awaitMessage());
		assertEquals(rows, phoneRows());
	}

	@Test
	public void aDisabledAccountIsToldSoOnTheHistoryScreen() {
		BackupActivity backup = openBackup();
		server.store.disabled.add("1");
		try {
			backup.findViewById(R.id.backup_restore_btn).performClick();
			HistoryBackupActivity history = Robolectric.buildActivity(HistoryBackupActivity.class,
					shadowOf(backup).getNextStartedActivity()).setup().get();
			assertEquals("您的号码已经被管理员停用，请联系管理员。", awaitMessage());
			assertEquals(0, ((ListView) history.findViewById(R.id.history_backup_list)).getAdapter().getCount());
		} finally {
			server.store.disabled.remove("1");
		}
	}
}
