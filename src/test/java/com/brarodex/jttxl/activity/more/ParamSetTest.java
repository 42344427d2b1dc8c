package com.brarodex.jttxl.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.widget.FloatingWindow;
import com.brarodex.jttxl.activity.dial.DialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The call and photo settings: saved as "1"/"0", shown again, and read by the dial pad and the call card. */
public class ParamSetTest extends MoreTestBase {

	private static boolean[] boxes(ParamSetActivity set) {
		int[] ids = { R.id.oa_checkbox_young, R.id.oa_checkbox_book, R.id.oa_checkbox_news, R.id.oa_checkbox_readnews,
				R.id.oa_checkbox_crm_ontop, R.id.oa_checkbox_crm_bohao };
		boolean[] checked = new boolean[ids.length];
		for (int i = 0; i < ids.length; i++) {
			checked[i] = ((CheckBox) set.findViewById(ids[i])).isChecked();
		}
		return checked;
	}

	/** The call cards shown after an outgoing call to a colleague's number. */
	private static int cardsAfterOutgoingCall() {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13800000001"));
		shadowOf(Looper.getMainLooper()).idle();
		return cards();
	}

	/** The floating windows of the call card (priority phone windows). */
	private static int cards() {
		Object manager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		int cards = 0;
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
			cards += ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PRIORITY_PHONE ? 1 : 0;
		}
		return cards;
	}

	@Test
	public void switchesAreSavedShownAgainAndReadByTheDialPadAndTheCallCard() {
		MorePageFragment more = openMoreTab("13800000002");
		assertEquals(1, cardsAfterOutgoingCall());
		FloatingWindow.removeFloatView(RuntimeEnvironment.getApplication());
		more.getView().findViewById(R.id.morepage_param_set).performClick();
		Intent toSettings = shadowOf(main).getNextStartedActivity();
		ParamSetActivity set = Robolectric.buildActivity(ParamSetActivity.class, toSettings).setup().get();
		assertEquals("[false, false, true, true, true, true]", java.util.Arrays.toString(boxes(set)));

		set.findViewById(R.id.oa_checkbox_young).performClick();
		set.findViewById(R.id.oa_checkbox_readnews).performClick();
		set.findViewById(R.id.oa_checkbox_crm_bohao).performClick();
		PrefsHelper prefs = new PrefsHelper(set);
		assertEquals("1", prefs.getString("p_dial_shock"));
		assertEquals("0", prefs.getString("p_show_bohao_call_photo"));
		assertEquals("0", prefs.getString("p_show_crm_bohao_photo"));
		set.findViewById(R.id.more_bt_back).performClick();
		assertTrue(set.isFinishing());

		ParamSetActivity again = Robolectric.buildActivity(ParamSetActivity.class, toSettings).setup().get();
		assertEquals("[true, false, true, false, true, false]", java.util.Arrays.toString(boxes(again)));
		assertEquals(0, cardsAfterOutgoingCall());

		// The dial pad buzzes on a key press now.
		DialActivity dial = Robolectric.buildActivity(DialActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		dial.findViewById(R.id.btn_keypad_digit_1).performClick();
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
	}
}
