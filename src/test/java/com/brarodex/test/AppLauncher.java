package com.brarodex.test;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarodex.app.jttxl.activity.home.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.device.SmsProvider;

/**
 * Starts the app in Robolectric, its host here: the launcher activity WelcomeActivity, pointed by
 * the setting jttxl.server (host:port of a running replacement server) at that server, and prints
 * what the first screen shows. Run with -Dtest=AppLauncher -Djttxl.server=127.0.0.1:PORT.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(stubs.device.ContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(stubs.device.CallLogProvider.class, "call_log");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		System.out.println("server: " + System.getProperty("jttxl.server", "(jttxl.server not set)"));
		System.out.println("screen: " + welcome.getClass().getSimpleName());
		print(welcome.getWindow().getDecorView());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			print(dialog.getWindow().getDecorView());
		}
	}

	/** The texts of the shown views, depth first. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
