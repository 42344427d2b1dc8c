package com.brarodex.jttxl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.a.jttxl.activity.mms.MmsItem;
import com.brarodex.a.jttxl.activity.mms.MmsSender;
import com.brarodex.app.jttxl.activity.home.LoginActivity;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.app.jttxl.activity.home.WelcomeActivity;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.Calendar;

import stubs.server.Mmsc;

/** The background services and receivers, started and sent to as the device does. */
public class ServicesTest extends AppTestBase {

	private Application app;
	private PrefsHelper prefs;

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		prefs = new PrefsHelper(app);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** User 1 (王建国) signed in, the app started again (its first sync lists the linked enterprises), at the main page. */
	private ActivityController<MainPageActivity> mainPage() {
		logIn("13800000001");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> prefs.getLong("p_check_other_ent_date", 0) > 0);
		ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class).setup();
		waitFor(() -> prefs.getLong("p_ent_txl_check_date", 0) > 0 && prefs.getLong("p_crm_card_check_date", 0) > 0);
		return main;
	}

	private int count(String sql) {
		return new DatabaseHelper(app).queryList(sql, null).size();
	}

	/** Boot starts the resident service; its daily alarm at 12:30 runs TxlUpdateService, which syncs both directories. */
	@Test
	public void residentServiceSchedulesTheDailyDirectoryUpdate() {
		MainPageActivity main = mainPage().get();
		assertEquals(JttxlService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent boot = shadowOf(app).getNextStartedService();
		assertEquals(JttxlService.class.getName(), boot.getComponent().getClassName());
		Robolectric.buildService(JttxlService.class, boot).create().startCommand(0, 1);

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals("12:30:00", String.format("%tT", at));
		long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
		// from noon on the first update is tomorrow's, so a start at 12:10 waits a day and 20 minutes
		assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY + 30 * 60000);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		Intent update = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TxlUpdateService.class.getName(), update.getComponent().getClassName());
		long checked = prefs.getLong("p_ent_txl_check_date", 0);
		new DatabaseHelper(app).execSql("delete from tb_other_ent_card");
		Robolectric.buildService(TxlUpdateService.class, update).create().startCommand(0, 1);
		waitFor(() -> prefs.getLong("p_ent_txl_check_date", 0) > checked && count("select * from tb_other_ent_card where ent_id = '1002'") > 0);
	}

	/** A contacts change marks the contact caches stale; the service number's "account stopped" SMS clears the local data and opens login. */
	@Test
	public void residentServiceWatchesContactsAndTheStopSms() {
		mainPage();
		JttxlService service = Robolectric.buildService(JttxlService.class).create().get();
		waitFor(() -> service.handler != null);
		prefs.putLong("p_card_change_date", 0);
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.RawContacts.ACCOUNT_NAME, "phone");
		app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, contact);
		waitFor(() -> prefs.getLong("p_card_change_date", 0) > 0);

		assertTrue(count("select * from tb_ent_card") > 0);
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		receiveSms(app, "10658000", "您的政企通信录账号已经停用， 请与管理员联系。");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, count("select * from tb_ent_card"));
	}

	private View card() {
		View card = null;
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			card = view.findViewById(R.id.call_card_link) != null ? view : card;
		}
		return card;
	}

	private String text(View card, int id) {
		TextView view = (TextView) card.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	private void phoneState(int state, String extraState, String number) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, extraState);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A ringing directory number shows the floating call card; idle removes it. */
	@Test
	public void ringingDirectoryNumberShowsTheCallCard() {
		mainPage();
		phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "+8613800000002");
		View card = card();
		assertEquals("李娜|13800000002|华信科技|部门经理\n技术部\n", text(card, R.id.card_name) + "|" + text(card, R.id.card_mobile) + "|"
				+ text(card, R.id.card_compamy) + "|" + text(card, R.id.card_depart));
		assertTrue(card.isShown());
		phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, "");
		assertEquals(null, card());
	}

	/** The switches: directory cards off for dialling, a dialled card-holder number still shows its card, and so does a ringing one in +86 form; incoming cards off, none shows. */
	@Test
	public void callCardHonoursTheSettingsSwitches() {
		mainPage();
		prefs.putString("p_show_bohao_call_photo", "0");
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13600000001"), null);
		shadowOf(Looper.getMainLooper()).idle();
		View card = card();
		assertEquals("孙丽|13600000001|明达贸易有限公司|采购经理", text(card, R.id.card_name) + "|" + text(card, R.id.card_mobile) + "|"
				+ text(card, R.id.card_compamy) + "|" + text(card, R.id.card_depart));
		phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, "");
		phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "+8613600000001");
		assertEquals("孙丽|13600000001", text(card(), R.id.card_name) + "|" + text(card(), R.id.card_mobile));
		phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, "");
		prefs.putString("p_show_call_photo", "0");
		prefs.putString("p_show_crm_call_photo", "0");
		phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "13800000002");
		assertEquals(null, card());
	}

	/** The home key, watched while the main page shows, brings it back to the contacts tab. */
	@Test
	public void homeKeyReturnsTheMainPageToContacts() {
		ActivityController<MainPageActivity> controller = mainPage();
		MainPageActivity main = controller.get();
		main.tabHome.performClick();
		int tab = main.currentTab;
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tab, main.currentTab);
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, main.currentTab);
		controller.pause().stop().restart().start().resume();
		assertTrue(main.tabContacts.isSelected());
	}

	/** An MMS in MmsSender's queue goes out over the MMS network to the MMSC (the stand-in) and is marked sent. */
	/** The device's connectivity service with the MMS network up: it grants routes on that network. */
	@Implements(ConnectivityManager.class)
	public static class MmsNetworkUp extends ShadowConnectivityManager {
		@Implementation
		protected boolean requestRouteToHost(int networkType, int hostAddress) {
			return networkType == ConnectivityManager.TYPE_MOBILE_MMS;
		}
	}

	@Test
	@Config(shadows = MmsNetworkUp.class)
	public void queuedMmsIsPostedToTheMmsc() {
		Mmsc.received.clear();
		MmsItem item = new MmsItem();
		item.protocol = MmsItem.PROTOCOL_MMS;
		item.status = 1;
		item.data = new byte[] { (byte) 0x8c, (byte) 0x80, (byte) 0x98, '1', 0 };
		MmsSender.getInstance(app).enqueue(item);
		// the sender asks for the MMS network and waits for it to connect
		waitFor(() -> !shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
		NetworkInfo mms = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE_MMS, 0, true, NetworkInfo.State.CONNECTED);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mms));
		waitFor(() -> item.status == 0);
		assertEquals(1, Mmsc.received.size());
		assertTrue(Arrays.equals(item.data, Mmsc.received.get(0)));
	}
}
