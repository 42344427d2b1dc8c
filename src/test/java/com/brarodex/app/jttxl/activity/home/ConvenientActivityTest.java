package com.brarodex.app.jttxl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

import org.junit.Test;

public class ConvenientActivityTest extends HomeTabTestBase {

	@Test
	public void categoriesListTheirNumbersAndEveryNumberDialsAfterConfirming() {
		openHomeTab("13800000001");
		home.getView().findViewById(R.id.btn_convenient).performClick();
		ConvenientActivity convenient = follow();

		// each category button opens the list of its own numbers
		int[] buttons = { R.id.btn_crm, R.id.btn_train, R.id.btn_hotel, R.id.btn_daily, R.id.btn_express, R.id.btn_travel, R.id.btn_bank, R.id.btn_insurance };
		String[] firstNumbers = { "12306", "4008203333", "110", "95338", "95010", "95588", "95519", "4008517517" };
		for (int i = 0; i < buttons.length; i++) {
			convenient.findViewById(buttons[i]).performClick();
			ConvenientShowActivity list = follow();
			ListView rows = (ListView) list.findViewById(R.id.list_todo);
			TextView phone = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.phone_num);
			assertEquals(firstNumbers[i], phone.getText().toString());
		}

		convenient.findViewById(R.id.btn_crm).performClick();
		ConvenientShowActivity railway = follow();
		assertEquals("铁路航空", ((TextView) railway.findViewById(R.id.text_conv_name)).getText().toString());
		ListView rows = (ListView) railway.findViewById(R.id.list_todo);
		assertEquals(4, rows.getAdapter().getCount());
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals("是否确定拨打：95583", dialogMessage());
		assertNull(nextStarted());
		confirmDialog();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95583", call.getDataString());

		// a fixed row of the first screen
		convenient.findViewById(R.id.row_4).performClick();
		assertEquals("是否确定拨打：120", dialogMessage());
		confirmDialog();
		assertEquals("tel:120", nextStarted().getDataString());
	}
}
