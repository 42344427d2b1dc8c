package com.brarodex.jttxl.activity.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.test.AppTestBase;

import org.robolectric.Robolectric;

/** The More tab's tests start from the main page, as the user does. */
public abstract class MoreTestBase extends AppTestBase {

	protected com.brarodex.app.jttxl.common.base.BaseActivity main;

	/** Logs mobile in and opens the main page on the More tab. */
	protected MorePageFragment openMoreTab(String mobile) {
		logIn(mobile);
		if (Boolean.getBoolean("more.scratch")) { // TEMP scratch host until the main page builds
			main = Robolectric.buildActivity(AboutUSActivity.class).setup().get();
			MorePageFragment fragment = new MorePageFragment();
			main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
			main.getSupportFragmentManager().executePendingTransactions();
			shadowOf(Looper.getMainLooper()).idle();
			return fragment;
		}
		MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		main = page;
		page.findViewById(R.id.tab_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (MorePageFragment) page.fragments.get(3);
	}

	/** Starts the activity that from started last, with that intent. */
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
