package com.brarodex.jttxl.activity.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.test.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The More tab's tests start from the main page, as the user does. */
public abstract class MoreTestBase extends AppTestBase {

	protected MainPageActivity main;

	/** Logs mobile in and opens the main page on the More tab. */
	protected MorePageFragment openMoreTab(String mobile) {
		logIn(mobile);
		main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		main.findViewById(R.id.tab_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (MorePageFragment) main.fragments.get(3);
	}

	/** The message of the dialog shown last: a MessageDialog's text view, else the AlertDialog's message. */
	protected static String dialogMessage() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		TextView custom = (TextView) dialog.findViewById(R.id.message);
		return custom != null && dialog.findViewById(R.id.positive_button) != null ? custom.getText().toString()
				: String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Clicks a button of the dialog shown last: a MessageDialog's button (id), else the AlertDialog's (which). */
	protected static void clickDialog(int messageDialogButton, int alertDialogButton) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View button = dialog.findViewById(messageDialogButton);
		(button != null ? button : dialog.getButton(alertDialogButton)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that the given one started last, with that intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
