package com.brarodex.jttxl.activity.entcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.backup.BackupActivity;
import com.brarodex.app.jttxl.activity.contact.PersonalTxlFragment;
import com.brarodex.jttxl.activity.dial.DialActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TxlPageFragmentTest extends EntcardTestBase {

	private Object shown(TxlPageFragment txl) {
		shadowOf(Looper.getMainLooper()).idle();
		return txl.getChildFragmentManager().findFragmentById(R.id.txlContentArea);
	}

	private String nextScreen() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void subTabsSwitchAndTheDialAndMoreButtonsOpenTheirScreens() {
		TxlPageFragment txl = openContactsTab();
		assertTrue(shown(txl) instanceof GroupTxlFragment);
		txl.moreButton.performClick();
		assertEquals(GroupLinkSelectDialogActivity.class.getName(), nextScreen());
		txl.clickDialButton();
		assertEquals(DialActivity.class.getName(), nextScreen());

		txl.getView().findViewById(R.id.personalTabButton).performClick();
		assertTrue(shown(txl) instanceof PersonalTxlFragment);
		assertTrue(!txl.groupTabButton.isSelected());
		// On the personal tab "more" is a popup: add a phone contact, or backup and restore.
		txl.moreButton.performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_lv);
		assertEquals(2, menu.getAdapter().getCount());
		menu.performItemClick(null, 0, 0);
		assertEquals(Intent.ACTION_INSERT, shadowOf(main).getNextStartedActivity().getAction());
		menu.performItemClick(null, 1, 1);
		assertEquals(BackupActivity.class.getName(), nextScreen());

		txl.clickGroupTab();
		assertTrue(shown(txl) instanceof GroupTxlFragment);
	}
}
