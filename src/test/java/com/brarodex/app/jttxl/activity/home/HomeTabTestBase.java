package com.brarodex.app.jttxl.activity.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.test.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tab's tests start as the user does: log in, the main page, its home tab. */
public abstract class HomeTabTestBase extends AppTestBase {

	protected Application app;
	protected ActivityController<MainPageActivity> mainController;
	protected MainPageActivity main;
	protected HomePageFragment home;

	/** Logs mobile in (its enterprise's conference flag read) and opens the main page on the home tab. */
	protected void openHomeTab(String mobile) {
		openHomeTab(mobile, false);
	}

	/**
	 * As openHomeTab(mobile); with restart the app is then started again from its launcher, whose
	 * welcome screen (shortcut offer declined) syncs what a new install lacks, the linked
	 * enterprises and the card holder among them, before the main page opens.
	 */
	protected void openHomeTab(String mobile, boolean restart) {
		app = RuntimeEnvironment.getApplication();
		ConstKeys.entConfFlag = "";
		Intent next = logIn(mobile);
		waitFor(() -> ConstKeys.entConfFlag.length() > 0);
		if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
			// the first-run guide refreshes everything in the background, the visits last
			Robolectric.buildActivity(GuideActivity.class).setup();
			waitFor(() -> new PrefsHelper(app).getLong("p_visit_record_change_date", 0) > 0);
		}
		if (restart) {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			waitFor(() -> MainPageActivity.class.getName().equals(nextStartedClass()));
		}
		shadowOf(app).clearNextStartedActivities();
		mainController = Robolectric.buildActivity(MainPageActivity.class).setup();
		main = mainController.get();
		main.tabHome.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home = (HomePageFragment) main.fragments.get(0);
	}

	/** The main page comes back to the front (after another screen), so the home tab resumes. */
	protected void returnToMainPage() {
		mainController.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the home grid's item of this function key. */
	protected void tapGridItem(String key) {
		GridView grid = (GridView) home.getView().findViewById(R.id.grid_functions);
		for (int i = 0; i < home.functionItems.size(); i++) {
			if (key.equals(home.functionItems.get(i).getName())) {
				grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
				return;
			}
		}
		throw new AssertionError("not on the home grid: " + key);
	}

	/** The next activity that was started; null when none. */
	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected String nextStartedClass() {
		Intent next = nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Starts the activity that was started last, with its intent. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow() {
		Intent intent = nextStarted();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The message of the dialog shown last (a MessageDialog's or a plain AlertDialog's). */
	protected static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null) {
			return null;
		}
		TextView message = (TextView) dialog.findViewById(R.id.message);
		return String.valueOf(message != null ? message.getText() : shadowOf(dialog).getMessage());
	}

	/** Presses the MessageDialog's confirm button. */
	protected static void confirmDialog() {
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.positive_button).performClick();
	}
}
