package com.brarodex.a.jttxl.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.HomeTabTestBase;
import com.brarodex.app.jttxl.activity.home.SystemNoticeInfoActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.jttxl.activity.crm.CrmCardInfoActivity;
import com.brarodex.jttxl.activity.crm.CrmVisitRecordInfoActivity;
import com.brarodex.jttxl.activity.entcard.CardInfoActivity;
import com.brarodex.jttxl.activity.entcard.GroupLinkInfoActivity;
import com.brarodex.jttxl.service.TxlUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class FindActivityTest extends HomeTabTestBase {

	private FindFragment find;
	private EditText input;

	/** A contact saved in the phone's own address book. */
	private static void saveContact(String name, String number) {
		android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri raw = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
		long id = Long.parseLong(raw.getLastPathSegment());
		ContentValues nameRow = new ContentValues();
		nameRow.put("raw_contact_id", id);
		nameRow.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		nameRow.put("data1", name);
		resolver.insert(ContactsContract.Data.CONTENT_URI, nameRow);
		ContentValues phoneRow = new ContentValues();
		phoneRow.put("raw_contact_id", id);
		phoneRow.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		phoneRow.put("data1", number);
		resolver.insert(ContactsContract.Data.CONTENT_URI, phoneRow);
		ContactHelper.invalidateContacts();
	}

	@Before
	public void setUp() {
		saveContact("钱多多", "13912345678");
		openHomeTab("13800000001", true);
		// the daily directory update brings the linked enterprises' cards
		Robolectric.buildService(TxlUpdateService.class).create().startCommand(0, 1);
		waitFor(() -> !"0".equals(new DatabaseHelper(app).queryScalar("select count(*) from tb_other_ent_card", null)));
		tapGridItem("search");
		FindActivity activity = follow();
		find = (FindFragment) activity.getSupportFragmentManager().findFragmentByTag("find");
		input = (EditText) find.getView().findViewById(R.id.searchInput);
	}

	/** Types keyword and waits for the search to end; the sources of the results, in order. */
	private List<String> search(String keyword) {
		input.setText(keyword);
		waitFor(() -> find.pendingSearches == 0 && find.keyword.equals(keyword));
		List<String> sources = new ArrayList<String>();
		for (SearchResult result : find.results) {
			sources.add(result.source + ":" + result.title);
		}
		return sources;
	}

	private String tapFirst() {
		ListView list = (ListView) find.getView().findViewById(R.id.resultList);
		list.performItemClick(null, 0, 0);
		Intent next = nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void everyKindOfResultOpensItsScreen() {
		assertEquals("[个人通信录:钱多多]", search("1391234").toString());
		assertEquals(CardInfoActivity.class.getName(), tapFirst());
		assertEquals("[单位通信录:李娜]", search("李娜").toString());
		assertEquals(CardInfoActivity.class.getName(), tapFirst());
		assertEquals("[关联单位通信录:周强]", search("周强").toString());
		assertEquals(GroupLinkInfoActivity.class.getName(), tapFirst());
		assertEquals("[客户名片:孙丽, 拜访记录:孙丽]", search("孙丽").toString());
		assertEquals(CrmCardInfoActivity.class.getName(), tapFirst());
		ListView list = (ListView) find.getView().findViewById(R.id.resultList);
		list.performItemClick(null, 1, 1);
		assertEquals(CrmVisitRecordInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("[公告:系统将于本周六凌晨2点至4点升级维护。]", search("升级维护").toString());
		assertEquals(SystemNoticeInfoActivity.class.getName(), tapFirst());

		// a convenience number offers the call, which dials it
		assertEquals("[便捷号码:铁路客服]", search("铁路客服").toString());
		assertEquals(null, tapFirst());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.list);
		menu.performItemClick(null, 0, 0);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12306", call.getDataString());
	}

	@Test
	public void anEmptyBoxClearsTheList() {
		assertTrue(search("李").size() > 0);
		View empty = find.getView().findViewById(R.id.emptyLayout);
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals("[]", search("").toString());
		assertEquals(0, ((ListView) find.getView().findViewById(R.id.resultList)).getAdapter().getCount());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}
