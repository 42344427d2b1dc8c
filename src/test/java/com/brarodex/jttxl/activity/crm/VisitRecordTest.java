package com.brarodex.jttxl.activity.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import cn.rpc.client.ApiResponse;

/**
 * Visit records. 赵敏 (13800000006) visited 孙丽; 李娜 (13800000002) visited 吴刚 and
 * copied the visit to 赵敏.
 */
public class VisitRecordTest extends CrmTestBase {

	private static final String USER = "13800000006";

	private static ArrayList<String> customers(ArrayList<HashMap<String, String>> visits) {
		ArrayList<String> names = new ArrayList<String>();
		for (HashMap<String, String> visit : visits) {
			names.add(visit.get("visit_custom_name"));
		}
		return names;
	}

	@Test
	public void visitHomeHasTwoTabsAndAddsFromMyVisits() {
		CrmMainPageActivity visits = openVisits(USER);
		CrmMainPageFragment page = visitPage(visits);
		assertTrue(visits.findViewById(R.id.tab_my_visit).isSelected());
		assertTrue(shown(page.addVisitButton));
		visits.findViewById(R.id.tab_colleague_visit).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(shown(page.addVisitButton));
		assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fragment_visit_container) instanceof ColleagueVisitFragment);
		visits.findViewById(R.id.tab_my_visit).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		page.addVisitButton.performClick();
		assertEquals(CrmCreateVisitRecordActivity.class.getName(), nextStartedClass());
	}

	@Test
	public void myVisitsComeFromTheServerFilterAndOpenEditable() throws Exception {
		callServer("saveVisitRecord", "3", USER, map("op_type", "A", "visit_type", "0", "crm_card_id", "12", "visit_source", "M",
				"crm_card_chn_name", "郑浩", "crm_card_company", "新程软件有限公司", "visit_start_time", "2024-06-03 09:00:00", "visit_end_time", "2024-06-03 10:00:00"));
		CrmMainPageActivity visits = openVisits(USER);
		MyVisitFragment mine = myVisits(visits);
		waitFor(() -> customers(mine.items).containsAll(java.util.Arrays.asList("孙丽", "郑浩")));
		assertFalse(customers(mine.items).contains("吴刚"));
		mine.etKeyword.setText("新程");
		waitFor(() -> mine.items.size() > 0 && customers(mine.items).stream().allMatch("郑浩"::equals));
		tapRow((ListView) mine.getView().findViewById(R.id.lvVisits), 0);
		Intent detail = nextStarted();
		assertEquals("GR", detail.getStringExtra("vtype"));
		assertEquals("郑浩", ((HashMap<?, ?>) detail.getSerializableExtra("cardMap")).get("visit_custom_name"));
	}

	@Test
	public void colleagueVisitsAreListedSearchedAndReadOnly() {
		CrmMainPageActivity visits = openVisits(USER);
		visits.findViewById(R.id.tab_colleague_visit).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ColleagueVisitFragment colleagues = (ColleagueVisitFragment) visitPage(visits).getChildFragmentManager()
				.findFragmentById(R.id.fragment_visit_container);
		waitFor(() -> customers(colleagues.colleagues).contains("吴刚"));
		assertFalse(customers(colleagues.colleagues).contains("孙丽"));
		colleagues.searchEdit.setText("宏远");
		waitFor(() -> customers(colleagues.colleagues).equals(java.util.Arrays.asList("吴刚")));
		tapRow((ListView) colleagues.getView().findViewById(R.id.listView), 0);
		CrmVisitRecordInfoActivity detail = follow();
		assertEquals("吴刚", textOf(detail, R.id.crm_visit_record_card_info_visit_name_text));
		assertEquals("电话拜访", textOf(detail, R.id.crm_visit_record_card_info_visit_type_text));
		assertFalse(shown(detail.findViewById(R.id.crm_visit_record_card_info_edit_button)));
	}

	@Test
	public void visitDetailShowsTheRecordPhotosAndCustomer() throws Exception {
		server.store.files.put("VS_1_detail_1.jpg", new byte[] { 1 });
		server.store.files.put("VS_1_detail_2.jpg", new byte[] { 2 });
		callServer("saveVisitRecord", "3", USER, map("op_type", "A", "visit_type", "1", "crm_card_id", "11", "visit_source", "M",
				"crm_card_chn_name", "孙丽", "crm_card_mobile", "13600000001", "visit_purpose", "送样品", "visit_scene", "VS_1_detail_1.jpg,VS_1_detail_2.jpg,",
				"visit_start_time", "2024-06-05 14:00:00", "visit_end_time", "2024-06-05 15:30:00", "cc_user_card_id", "2,"));
		CrmMainPageActivity visits = openVisits(USER);
		MyVisitFragment mine = myVisits(visits);
		waitFor(() -> purposes(mine.items).contains("送样品"));
		tapRow((ListView) mine.getView().findViewById(R.id.lvVisits), purposes(mine.items).indexOf("送样品"));
		CrmVisitRecordInfoActivity detail = follow();
		assertEquals("上门拜访", textOf(detail, R.id.crm_visit_record_card_info_visit_type_text));
		assertEquals("2024-06-05", textOf(detail, R.id.crm_visit_record_card_info_visit_start_date_text));
		assertEquals("15:30:00", textOf(detail, R.id.crm_visit_record_card_info_visit_end_time_text));
		assertEquals("送样品", textOf(detail, R.id.crm_visit_record_card_info_purpose_text));
		assertEquals("暂无备注", textOf(detail, R.id.crm_visit_record_card_visit_remark_text));
		assertEquals("李娜", textOf(detail, R.id.crm_visit_record_card_info_cc_card_names_text));
		assertEquals(2, detail.photoList.size());

		detail.findViewById(R.id.crm_visit_record_card_info_avatar).performClick();
		Intent card = shadowOf(detail).getNextStartedActivity();
		assertEquals("13600000001", ((HashMap<?, ?>) card.getSerializableExtra("cardInfoMap")).get("crm_card_mobile"));
		detail.findViewById(R.id.crm_visit_record_card_info_edit_button).performClick();
		Intent edit = shadowOf(detail).getNextStartedActivity();
		assertEquals(EditVisitRecordActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("送样品", ((HashMap<?, ?>) edit.getSerializableExtra("recordItemMap")).get("visit_purpose"));
	}

	private static void pickDate(View field, int year, int month, int day) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void pickTime(View field, int hour, int minute) {
		field.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void newVisitIsCheckedUploadsItsPhotosAndIsCopiedToTheColleague() throws Exception {
		CrmMainPageActivity visits = openVisits(USER);
		visitPage(visits).addVisitButton.performClick();
		CrmCreateVisitRecordActivity visit = follow();
		visit.submitButton.performClick();
		assertEquals("请输入拜访人姓名", ShadowToast.getTextOfLatestToast());

		// The customer from the card holder, the colleague from the directory picker.
		visit.findViewById(R.id.btn_select_contact).performClick();
		choosePopupItem(0);
		StartedForResult picker = new StartedForResult(visit);
		picker.deliver(4, new Intent().putExtra("cardMap", map("crm_card_id", "11", "crm_card_chn_name", "孙丽", "crm_card_mobile", "13600000001",
				"crm_card_company", "明达贸易有限公司", "crm_card_headImage", "")));
		visit.findViewById(R.id.btn_select_group).performClick();
		StartedForResult directory = new StartedForResult(visit);
		assertEquals("VISIT", directory.intent.getStringExtra("groupOP"));
		ArrayList<HashMap<String, String>> colleagues = new ArrayList<HashMap<String, String>>();
		colleagues.add(map("display_name", "李娜", "number", "13800000002", "card_id", "2"));
		directory.deliver(6, new Intent().putExtra("grouplxr", colleagues));
		assertEquals("李娜", ((android.widget.Button) visit.findViewById(R.id.btn_select_group)).getText().toString());

		visit.findViewById(R.id.radio1_visit_type).performClick();
		pickDate(visit.findViewById(R.id.startdate), 2024, 5, 10);
		pickTime(visit.findViewById(R.id.starttime), 15, 30);
		pickDate(visit.findViewById(R.id.enddate), 2024, 5, 10);
		pickTime(visit.findViewById(R.id.endtime), 17, 0);
		((EditText) visit.findViewById(R.id.editview_purpose)).setText("签订合同");
		for (int photo = 0; photo < 2; photo++) {
			visit.findViewById(R.id.btn_corp).performClick();
			pickPictureFromGallery(visit, 0xff00aa00 + photo);
		}
		assertEquals(2, visit.photoCount);
		visit.submitButton.performClick();
		waitFor(() -> "添加成功！".equals(dialogMessage()));
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(visit.isFinishing());

		ApiResponse saved = null;
		for (ApiResponse row : callServer("getVisitRecordList", "3", USER, map()).getList("tb_crm_visit")) {
			if ("签订合同".equals(row.getString("visit_purpose"))) {
				saved = row;
			}
		}
		assertEquals("1", saved.getString("visit_type"));
		assertEquals("2024-06-10 15:30", saved.getString("visit_start_time"));
		assertEquals("2024-06-10 17:0", saved.getString("visit_end_time"));
		assertEquals("2,", saved.getString("cc_user_card_id"));
		String[] scenes = saved.getString("visit_scene").split(",");
		assertEquals(2, scenes.length);
		for (String scene : scenes) {
			assertTrue(server.store.files.containsKey(scene));
		}
		String visitId = saved.getString("visit_id");
		boolean copied = false;
		for (ApiResponse row : callServer("getVisitRecordList", "2", "13800000002", map()).getList("tb_crm_visit")) {
			copied |= visitId.equals(row.getString("visit_id")) && "1".equals(row.getString("link_type"));
		}
		assertTrue(copied);
		returnToVisits();
		waitFor(() -> myVisits(visits).items.size() > 0 && purposes(myVisits(visits).items).contains("签订合同"));
	}

	private static ArrayList<String> purposes(ArrayList<HashMap<String, String>> visits) {
		ArrayList<String> purposes = new ArrayList<String>();
		for (HashMap<String, String> visit : visits) {
			purposes.add(visit.get("visit_purpose"));
		}
		return purposes;
	}

	@Test
	public void editedVisitIsSaved() throws Exception {
		callServer("saveVisitRecord", "3", USER, map("op_type", "A", "visit_type", "0", "crm_card_id", "12", "visit_source", "M",
				"crm_card_chn_name", "郑浩", "visit_purpose", "初次拜访", "visit_start_time", "2024-06-07 09:00:00", "visit_end_time", "2024-06-07 10:00:00"));
		String visitId = null;
		for (ApiResponse row : callServer("getVisitRecordList", "3", USER, map()).getList("tb_crm_visit")) {
			if ("初次拜访".equals(row.getString("visit_purpose"))) {
				visitId = row.getString("visit_id");
			}
		}
		CrmMainPageActivity visits = openVisits(USER);
		MyVisitFragment mine = myVisits(visits);
		mine.etKeyword.setText("郑浩");
		waitFor(() -> purposes(mine.items).contains("初次拜访"));
		tapRow((ListView) mine.getView().findViewById(R.id.lvVisits), purposes(mine.items).indexOf("初次拜访"));
		CrmVisitRecordInfoActivity detail = follow();
		detail.findViewById(R.id.crm_visit_record_card_info_edit_button).performClick();
		EditVisitRecordActivity edit = Robolectric.buildActivity(EditVisitRecordActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("初次拜访", textOf(edit, R.id.etPurpose));
		assertTrue(edit.rbVisitTypeOne.isChecked());
		edit.rbVisitTypeTwo.performClick();
		((EditText) edit.findViewById(R.id.etPurpose)).setText("二次拜访");
		edit.btnSave.performClick();
		waitFor(() -> "操作成功！".equals(dialogMessage()));
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		ApiResponse saved = null;
		for (ApiResponse row : callServer("getVisitRecordList", "3", USER, map()).getList("tb_crm_visit")) {
			if (visitId.equals(row.getString("visit_id"))) {
				saved = row;
			}
		}
		assertEquals("二次拜访", saved.getString("visit_purpose"));
		assertEquals("1", saved.getString("visit_type"));
		assertEquals("2024-06-07 09:00:00", saved.getString("visit_start_time"));
	}

	@Test
	public void cardMenuListsTheVisitsOfThatCard() {
		openVisits(USER);
		main.tabCardHolder.performClick();
		CardHolderFragment holder = (CardHolderFragment) main.fragments.get(2);
		waitFor(() -> holder.contactList.size() > 1);
		int sunli = 0;
		while (!"孙丽".equals(holder.contactList.get(sunli).get("crm_card_chn_name"))) {
			sunli++;
		}
		tapRow((ListView) holder.getView().findViewById(R.id.card_holder_first_name), sunli);
		CrmCardInfoActivity detail = follow();
		detail.moreButton.performClick();
		tapPopupRow(R.id.listView, 2);
		VisitRecordActivity records = Robolectric.buildActivity(VisitRecordActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		waitFor(() -> records.records.size() > 0);
		assertTrue(customers(records.records).stream().allMatch("孙丽"::equals));
		assertFalse(shown(records.emptyLayout));
		tapRow((ListView) records.findViewById(R.id.listview_visit_record), 0);
		assertEquals("GR", shadowOf(records).getNextStartedActivity().getStringExtra("vtype"));
	}
}
