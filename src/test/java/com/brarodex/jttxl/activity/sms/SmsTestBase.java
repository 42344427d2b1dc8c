package com.brarodex.jttxl.activity.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.jttxl.service.SmsService;
import com.brarodex.test.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * The SMS screens' tests: the device has a SIM and its conversation threads, and its contacts are read
 * afresh as in a new process; the user starts at the main page.
 */
public abstract class SmsTestBase extends AppTestBase {

	protected Application app;

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		ContactHelper.invalidateContacts();
		Robolectric.setupContentProvider(stubs.device.MmsSmsProvider.class, "mms-sms");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** Signs user 1 (王建国) in, opens the main page, waits for its first sync, and taps the home page's button. */
	protected Intent fromHome(int buttonId) {
		logIn("13800000001");
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		shadowOf(main).clearStartedServices();
		PrefsHelper prefs = new PrefsHelper(app);
		waitFor(() -> prefs.getLong("p_ent_txl_check_date", 0) > 0 && prefs.getLong("p_crm_card_check_date", 0) > 0);
		main.tabHome.performClick();
		main.findViewById(buttonId).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** The compose screen, opened from the home page's SMS button, with its contacts loaded. */
	protected NewMessageActivity openCompose() {
		NewMessageActivity compose = start(fromHome(R.id.btn_sms), NewMessageActivity.class);
		waitFor(() -> compose.recipientAdapter.sourceList.size() > 0);
		return compose;
	}

	protected static <T extends Activity> T start(Intent intent, Class<T> screen) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that caller asked a result of, lets the user act on it, and hands its result back. */
	protected static <T extends Activity> T pick(Activity caller, Class<T> screen, Consumer<T> user) {
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		T picker = start(request, screen);
		user.accept(picker);
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	/** Runs the SMS service once per start the screen asked for, as the device does; what went out, in order. */
	protected static List<ShadowSmsManager.TextSmsParams> runSmsService(Activity screen) {
		List<ShadowSmsManager.TextSmsParams> sent = new ArrayList<ShadowSmsManager.TextSmsParams>();
		ServiceController<SmsService> service = Robolectric.buildService(SmsService.class).create();
		ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
		Intent start;
		for (int id = 1; (start = shadowOf(screen).getNextStartedService()) != null; id++) {
			radio.clearLastSentTextMessageParams();
			service.withIntent(start).startCommand(0, id);
			if (radio.getLastSentTextMessageParams() != null) {
				sent.add(radio.getLastSentTextMessageParams());
			}
		}
		return sent;
	}

	/** A phone contact with one number. */
	protected void addContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.RawContacts.ACCOUNT_NAME, "phone");
		long id = Long.parseLong(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values).getLastPathSegment());
		values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
		app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
	}

	protected List<HashMap<String, String>> rows(String sql) {
		return new DatabaseHelper(app).queryList(sql, null);
	}

	/** The device's SMS store, less the inbox (the login code): "address type" of each message, in order. */
	protected List<String> smsStore() {
		List<String> rows = new ArrayList<String>();
		Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms"), null, "type != 1", null, "_id");
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(cursor.getColumnIndex("address")) + " " + cursor.getInt(cursor.getColumnIndex("type")));
		}
		cursor.close();
		return rows;
	}

	/** The texts the latest dialog shows. */
	protected static String dialogText() {
		return shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}
}
