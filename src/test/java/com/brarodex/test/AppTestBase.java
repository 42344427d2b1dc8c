package com.brarodex.test;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.device.SmsProvider;
import stubs.server.ReplacementServer;

/**
 * Base of the app's tests. The replacement server runs once (per Robolectric sandbox, i.e. once per
 * JVM) on 127.0.0.1 with free ports, and the settings jttxl.server / jttxl.server.tls point the app
 * at it before MyApplication starts. The device's stand-in providers are registered before each
 * test. logIn signs a seed user in through LoginActivity, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Sender of the server's code SMS: starts with the app's sms_code_template_name. */
	public static final String SMS_SENDER = "10657500";

	protected static ReplacementServer server;
	private static Thread.UncaughtExceptionHandler jvmHandler;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
			server = ReplacementServer.start(0, 0);
			System.setProperty("jttxl.server", "127.0.0.1:" + server.httpPort());
			if (server.httpsPort() > 0) {
				System.setProperty("jttxl.server.tls", "127.0.0.1:" + server.httpsPort());
				// the device trusts the meeting API's certificate (its key pair is in the seed)
				System.setProperty("javax.net.ssl.trustStore", ReplacementServer.SEED_DIR + "/meeting.p12");
				System.setProperty("javax.net.ssl.trustStorePassword", "meeting-tls");
			}
		}
	}

	/** The device's providers that Robolectric lacks, one line each. */
	@Before
	public void registerProviders() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(stubs.device.ContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(stubs.device.CallLogProvider.class, "call_log");
		// MyApplication's CrashReporter ends the process on any uncaught exception; here that
		// would end the whole test JVM, so a stray background thread only prints its trace.
		Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
		// Each test is a fresh start of the app, so its AsyncTasks get a fresh serial queue rather
		// than waiting behind the tasks that earlier tests of this JVM left running.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
	}

	/** Runs the main looper (advancing its clock) until the condition holds; fails after 60 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** What a view shows as text: the texts of its shown text views that are not empty, in layout order, joined by " | ". */
	public static String shownText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String child = shownText(((ViewGroup) view).getChildAt(i));
			text.append(text.length() > 0 && child.length() > 0 ? " | " : "").append(child);
		}
		return text.toString();
	}

	/** An SMS arrives in the device's inbox. */
	public static void receiveSms(android.content.Context context, String address, String body) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

	/**
	 * Signs mobile in as a user does: LoginActivity asks the server for a code, the code arrives by
	 * SMS, SmsCodeObserver fills it in, and the login button signs in. Returns the intent of the
	 * screen opened next (GuideActivity on a first login, else MainPageActivity).
	 */
	protected Intent logIn(String mobile) {
		return shadowOf(logInScreen(mobile)).getNextStartedActivity();
	}

	/** logIn's login screen, its next screen not yet taken from the started-activity queue. */
	protected LoginActivity logInScreen(String mobile) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
		server.store.smsCodes.remove(mobile);
		login.findViewById(R.id.get_code).performClick();
		waitFor(() -> server.store.smsCodes.containsKey(mobile));
		String code = server.store.smsCodes.get(mobile);
		receiveSms(login, SMS_SENDER, "您的政企通信录验证码：" + code);
		EditText codeEdit = (EditText) login.findViewById(R.id.login_password);
		waitFor(() -> code.equals(codeEdit.getText().toString()));
		login.findViewById(R.id.login_dl).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return login;
	}
}
