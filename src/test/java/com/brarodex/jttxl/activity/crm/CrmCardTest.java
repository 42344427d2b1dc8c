package com.brarodex.jttxl.activity.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.widget.InputDialog;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import cn.rpc.client.ApiResponse;

/** The card holder tab and the CRM cards (赵敏, 13800000006, holds 孙丽 in 重要客户 and 郑浩 in 合作伙伴). */
public class CrmCardTest extends CrmTestBase {

	private static final String USER = "13800000006";

	private static ArrayList<String> names(ArrayList<HashMap<String, String>> cards) {
		ArrayList<String> names = new ArrayList<String>();
		for (HashMap<String, String> card : cards) {
			names.add(card.get("crm_card_chn_name"));
		}
		return names;
	}

	private static CardGroup group(CardHolderFragment holder, String name) {
		for (CardGroup group : holder.filteredGroups) {
			if (name.equals(group.name)) {
				return group;
			}
		}
		return null;
	}

	/** The label of the group's row in the drawer, as its adapter binds it. */
	private static android.view.View groupLabel(CardHolderFragment holder, String name) {
		ListView groups = (ListView) holder.getView().findViewById(R.id.card_holder_left);
		int position = holder.filteredGroups.indexOf(group(holder, name));
		return groups.getAdapter().getView(position, null, groups).findViewById(R.id.XSLabel);
	}

	@Test
	public void cardHolderSortsSearchesGroupsAndDeletes() throws Exception {
		String added = cardId(callServer("operateCrmCard", "3", USER, map("op_type", "A", "crm_card_chn_name", "周末", "crm_card_mobile", "13900000009")), "周末");
		CardHolderFragment holder = openCardHolder(USER);
		ArrayList<String> names = names(holder.contactList);
		assertTrue(names.indexOf("孙丽") < names.indexOf("郑浩"));
		assertTrue(java.util.Arrays.asList(holder.sectionLetters).containsAll(java.util.Arrays.asList("S", "Z")));
		assertEquals("全部", holder.filteredGroups.get(0).name);
		waitFor(() -> group(holder, "重要客户") != null && "1".equals(group(holder, "重要客户").count));

		holder.searchText.setText("zhenghao");
		waitFor(() -> names(holder.contactList).equals(java.util.Arrays.asList("郑浩")));
		holder.searchText.setText("");
		waitFor(() -> holder.contactList.size() == names.size());

		holder.editButton.performClick();
		assertEquals("收起分组", holder.editButton.getText().toString());
		groupLabel(holder, "重要客户").performClick();
		waitFor(() -> names(holder.contactList).contains("孙丽") && !names(holder.contactList).contains("郑浩"));
		groupLabel(holder, "全部").performClick();
		waitFor(() -> holder.contactList.size() == names.size());

		// 添加分组: the name dialog, then a long press offers to delete the new group.
		holder.getView().findViewById(R.id.header_right_btn).performClick();
		InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
		dialog.inputText.setText("展会客户");
		dialog.confirmButton.performClick();
		waitFor(() -> group(holder, "展会客户") != null);
		groupLabel(holder, "展会客户").performLongClick();
		choosePopupItem(0);
		waitFor(() -> group(holder, "展会客户") == null);

		// A long press on a card deletes it, on the server too.
		ListView list = (ListView) holder.getView().findViewById(R.id.card_holder_first_name);
		list.getOnItemLongClickListener().onItemLongClick(list, null, names(holder.contactList).indexOf("周末"), 0);
		choosePopupItem(0);
		waitFor(() -> !names(holder.contactList).contains("周末"));
		assertEquals("1", cardOnServer(added).getString("crm_card_is_del"));

		// The add popup: 更新名片 brings cards added elsewhere, 手动添加 opens the new card form.
		callServer("operateCrmCard", "3", USER, map("op_type", "A", "crm_card_chn_name", "吕布", "crm_card_mobile", "13900000010"));
		holder.getView().findViewById(R.id.common_btn2).performClick();
		tapPopupRow(R.id.set_check_list_listview, 2);
		waitFor(() -> names(holder.contactList).contains("吕布"));
		holder.getView().findViewById(R.id.common_btn2).performClick();
		tapPopupRow(R.id.set_check_list_listview, 0);
		Intent create = nextStarted();
		assertEquals(CreateCrmCardActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("A", create.getStringExtra("fromFlag"));
		tapRow(list, names(holder.contactList).indexOf("孙丽"));
		assertEquals("13600000001", ((HashMap<?, ?>) nextStarted().getSerializableExtra("cardInfoMap")).get("crm_card_mobile"));
	}

	private ApiResponse cardOnServer(String id) throws Exception {
		for (ApiResponse card : callServer("getCrmCardList", "3", USER, map()).getList("tb_crm_card")) {
			if (id.equals(card.getString("crm_card_id"))) {
				return card;
			}
		}
		return null;
	}

	@Test
	public void cardDetailCallsMailsAndOffersItsMenu() throws Exception {
		callServer("operateCrmCard", "3", USER, map("op_type", "A", "crm_card_chn_name", "马超", "crm_card_mobile", "13900000011",
				"crm_card_email", "machao@example.com", "crm_card_com_web", "www.example.com", "crm_card_company", "西凉商贸", "crm_group_id", "3"));
		CardHolderFragment holder = openCardHolder(USER);
		waitFor(() -> names(holder.contactList).contains("马超"));
		tapRow((ListView) holder.getView().findViewById(R.id.card_holder_first_name), names(holder.contactList).indexOf("马超"));
		CrmCardInfoActivity detail = follow();
		assertEquals("马超", textOf(detail, R.id.nameText));
		assertEquals("重要客户", textOf(detail, R.id.groupText));
		assertFalse(shown(detail.findViewById(R.id.mobile2Container)));

		detail.findViewById(R.id.mobileCallButton).performClick();
		assertEquals("tel:13900000011", shadowOf(detail).getNextStartedActivity().getData().toString());
		detail.findViewById(R.id.mobileSmsButton).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals(NewMessageActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("13900000011", sms.getStringExtra("smsMobile"));
		detail.findViewById(R.id.emailButton).performClick();
		assertEquals("mailto:machao@example.com", shadowOf(detail).getNextStartedActivity().getData().toString());
		detail.findViewById(R.id.webButton).performClick();
		assertEquals("http://www.example.com", shadowOf(detail).getNextStartedActivity().getData().toString());

		detail.moreButton.performClick();
		tapPopupRow(R.id.listView, 2);
		assertEquals(detail.cardId, shadowOf(detail).getNextStartedActivity().getStringExtra("crmCardId"));
		detail.moreButton.performClick();
		tapPopupRow(R.id.listView, 3);
		Intent contact = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, contact.getAction());
		assertEquals("马超", contact.getStringExtra("name"));
		assertEquals("西凉商贸", contact.getStringExtra("company"));
		detail.moreButton.performClick();
		tapPopupRow(R.id.listView, 1);
		confirmDialog();
		waitFor(detail::isFinishing);
		returnToMainPage();
		waitFor(() -> !names(holder.contactList).contains("马超"));
	}

	@Test
	public void newCardNeedsANameAndIsSaved() {
		CardHolderFragment holder = openCardHolder(USER);
		holder.getView().findViewById(R.id.common_btn2).performClick();
		tapPopupRow(R.id.set_check_list_listview, 0);
		CreateCrmCardActivity create = follow();
		((EditText) create.findViewById(R.id.mobileEdit)).setText("13900000012");
		create.findViewById(R.id.saveButton).performClick();
		assertEquals("姓名不能这空!", dialogMessage());
		((EditText) create.findViewById(R.id.nameEdit)).setText("黄忠");
		((EditText) create.findViewById(R.id.companyEdit)).setText("长沙商行");
		create.findViewById(R.id.saveButton).performClick();
		waitFor(() -> "添加成功！".equals(dialogMessage()));
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(create.isFinishing());
		returnToMainPage();
		waitFor(() -> names(holder.contactList).contains("黄忠"));
	}

	@Test
	public void newCardOfAVisitGoesBackToTheVisit() {
		CrmMainPageActivity visits = openVisits(USER);
		visitPage(visits).addVisitButton.performClick();
		CrmCreateVisitRecordActivity visit = follow();
		visit.findViewById(R.id.btn_addcard).performClick();
		StartedForResult started = new StartedForResult(visit);
		CreateCrmCardActivity create = Robolectric.buildActivity(CreateCrmCardActivity.class, started.intent).setup().get();
		assertEquals("V", create.getIntent().getStringExtra("fromFlag"));
		((EditText) create.findViewById(R.id.nameEdit)).setText("魏延");
		((EditText) create.findViewById(R.id.mobileEdit)).setText("13900000013");
		create.findViewById(R.id.saveButton).performClick();
		assertEquals(2, shadowOf(create).getResultCode());
		started.deliver(2, shadowOf(create).getResultIntent());
		assertEquals("魏延", textOf(visit, R.id.txtview_card_name));
		assertEquals("N", textOf(visit, R.id.txtview_card_source));
	}

	@Test
	public void editedCardKeepsItsFieldsGroupAndUploadedPhoto() throws Exception {
		callServer("operateCrmCard", "3", USER, map("op_type", "A", "crm_card_chn_name", "赵云", "crm_card_mobile", "13900000014", "crm_card_headImage", ""));
		CardHolderFragment holder = openCardHolder(USER);
		waitFor(() -> names(holder.contactList).contains("赵云"));
		tapRow((ListView) holder.getView().findViewById(R.id.card_holder_first_name), names(holder.contactList).indexOf("赵云"));
		CrmCardInfoActivity detail = follow();
		detail.moreButton.performClick();
		tapPopupRow(R.id.listView, 0);
		EditCrmCardActivity edit = follow();
		assertEquals("赵云", textOf(edit, R.id.edit_card_name_text));
		((EditText) edit.findViewById(R.id.edit_card_duty_text)).setText("将军");
		edit.groupButton.performClick();
		choosePopupItem(1);
		assertEquals("合作伙伴", edit.groupButton.getText().toString());
		edit.avatarView.performClick();
		pickPictureFromGallery(edit, 0xff3366cc);
		edit.findViewById(R.id.edit_card_save_button).performClick();
		waitFor(edit::isFinishing);

		ApiResponse card = null;
		for (ApiResponse row : callServer("getCrmCardList", "3", USER, map()).getList("tb_crm_card")) {
			if ("赵云".equals(row.getString("crm_card_chn_name"))) {
				card = row;
			}
		}
		assertEquals("将军", card.getString("crm_card_duty"));
		assertEquals("4", card.getString("crm_group_id"));
		String photo = card.getString("crm_card_headImage");
		assertTrue(photo.startsWith("CP3_"));
		java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(
				"http://127.0.0.1:" + server.httpPort() + "/files/" + photo).openConnection();
		assertEquals(200, served.getResponseCode());
	}

	@Test
	public void cardPickerShowsGroupsSearchesAndReturnsTheTappedCard() {
		CrmMainPageActivity visits = openVisits(USER);
		visitPage(visits).addVisitButton.performClick();
		CrmCreateVisitRecordActivity visit = follow();
		visit.findViewById(R.id.btn_select_contact).performClick();
		choosePopupItem(0);
		StartedForResult started = new StartedForResult(visit);
		SelectByCrmCardActivity picker = Robolectric.buildActivity(SelectByCrmCardActivity.class, started.intent).setup().get();
		waitFor(() -> picker.filteredGroups.size() > 2 && picker.cardList.size() > 1);
		assertEquals("全部", picker.filteredGroups.get(0).name);

		picker.searchEditText.setText("sunli");
		waitFor(() -> names(picker.cardList).equals(java.util.Arrays.asList("孙丽")));
		picker.searchEditText.setText("");
		ListView groups = (ListView) picker.findViewById(R.id.listview_card_group);
		int partners = 0;
		while (!"合作伙伴".equals(picker.filteredGroups.get(partners).name)) {
			partners++;
		}
		groups.getAdapter().getView(partners, null, groups).findViewById(R.id.name_text_2).performClick();
		waitFor(() -> names(picker.cardList).contains("郑浩") && !names(picker.cardList).contains("孙丽"));

		tapRow((ListView) picker.findViewById(R.id.listview_card), names(picker.cardList).indexOf("郑浩"));
		assertEquals(4, shadowOf(picker).getResultCode());
		HashMap<?, ?> card = (HashMap<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra("cardMap");
		assertEquals("12", card.get("crm_card_id"));
		started.deliver(4, shadowOf(picker).getResultIntent());
		assertEquals("郑浩", textOf(visit, R.id.txtview_card_name));
		assertEquals("M", textOf(visit, R.id.txtview_card_source));
	}

	@Test
	public void groupNameMustBeGivenAndNew() {
		CardHolderFragment holder = openCardHolder(USER);
		holder.getView().findViewById(R.id.header_right_btn).performClick();
		InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
		dialog.confirmButton.performClick();
		assertEquals("分组名称不能为空。", dialogMessage());
		holder.getView().findViewById(R.id.header_right_btn).performClick();
		dialog = (InputDialog) ShadowDialog.getLatestDialog();
		dialog.inputText.setText("重要客户");
		dialog.confirmButton.performClick();
		waitFor(() -> "分组“重要客户”已经存在。".equals(dialogMessage()));
		holder.getView().findViewById(R.id.header_right_btn).performClick();
		dialog = (InputDialog) ShadowDialog.getLatestDialog();
		dialog.inputText.setText("不要了");
		dialog.cancelButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(null, group(holder, "不要了"));
		assertNotNull(group(holder, "重要客户"));
	}

	/** ActivityResultHelper with the device's crop screens: one cuts the picture at once; of several, the user picks one. */
	@Test
	public void pictureIsCutByTheDevicesCropScreen() throws Exception {
		openHomeTab(USER);
		HashMap<String, String> card = map("crm_card_id", "11", "crm_card_chn_name", "孙丽", "crm_card_mobile", "13600000001", "crm_card_headImage", "");
		EditCrmCardActivity edit = Robolectric.buildActivity(EditCrmCardActivity.class,
				new Intent().putExtra("cardItemMap", card).putExtra("cardType", "CH")).setup().get();
		android.net.Uri picture = android.net.Uri.parse("content://media/external/images/1");
		Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(picture, "image/*");
		for (String app : new String[] { "com.example.crop", "com.example.gallery" }) {
			android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
			info.activityInfo = new android.content.pm.ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".CropActivity";
			info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = app;
			info.nonLocalizedLabel = app;
			shadowOf(edit.getPackageManager()).addResolveInfoForIntent(crop, info);
		}
		edit.avatarView.performClick();
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		StartedForResult gallery = new StartedForResult(edit);
		gallery.deliver(android.app.Activity.RESULT_OK, new Intent().setData(picture));
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		StartedForResult cropping = new StartedForResult(edit);
		assertEquals("com.example.gallery", cropping.intent.getComponent().getPackageName());
		assertEquals(1, cropping.intent.getIntExtra("aspectX", 0));
		android.graphics.Bitmap cut = android.graphics.Bitmap.createBitmap(80, 80, android.graphics.Bitmap.Config.ARGB_8888);
		cropping.deliver(android.app.Activity.RESULT_OK, new Intent().putExtra("data", cut));
		assertEquals(cut, ((android.graphics.drawable.BitmapDrawable) edit.avatarView.getDrawable()).getBitmap());
		assertTrue(edit.headImageChanged);
	}

	@Test
	public void disabledAccountIsToldWhenItSavesACard() {
		openHomeTab(USER);
		CreateCrmCardActivity create = Robolectric.buildActivity(CreateCrmCardActivity.class,
				new Intent().putExtra("fromFlag", "A")).setup().get();
		((EditText) create.findViewById(R.id.nameEdit)).setText("停用");
		((EditText) create.findViewById(R.id.mobileEdit)).setText("13900000015");
		server.store.disabled.add("3");
		try {
			create.findViewById(R.id.saveButton).performClick();
			waitFor(() -> "您的号码已经被管理员停用，请联系管理员。".equals(dialogMessage()));
		} finally {
			server.store.disabled.remove("3");
		}
	}

	/** The card holder as a screen of its own, where the scan page opens it (导入). */
	@Test
	public void cardHolderScreenOfTheScanPageListsSearchesAndDeletes() throws Exception {
		callServer("operateCrmCard", "3", USER, map("op_type", "A", "crm_card_chn_name", "庞统", "crm_card_mobile", "13900000016"));
		openHomeTab(USER);
		tapGridItem("card_scan");
		ScanCardMainActivity scan = follow();
		scan.findViewById(R.id.btnImport).performClick();
		CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
		waitFor(() -> names(holder.contactList).containsAll(java.util.Arrays.asList("孙丽", "郑浩", "庞统")) && holder.filteredGroups.size() > 2);
		assertTrue(names(holder.contactList).indexOf("孙丽") < names(holder.contactList).indexOf("郑浩"));
		assertEquals("全部", holder.filteredGroups.get(0).groupName);
		holder.editButton.performClick();
		assertEquals("收起分组", holder.editButton.getText().toString());

		holder.searchText.setText("zhenghao");
		waitFor(() -> names(holder.contactList).equals(java.util.Arrays.asList("郑浩")));
		holder.searchText.setText("");
		ListView groups = (ListView) holder.findViewById(R.id.card_holder_left);
		int important = 0;
		while (!"重要客户".equals(holder.filteredGroups.get(important).groupName)) {
			important++;
		}
		groups.getAdapter().getView(important, null, groups).findViewById(R.id.group_label).performClick();
		waitFor(() -> names(holder.contactList).contains("孙丽") && !names(holder.contactList).contains("郑浩"));
		groups.getAdapter().getView(0, null, groups).findViewById(R.id.group_label).performClick();
		waitFor(() -> names(holder.contactList).contains("庞统"));

		ListView list = (ListView) holder.findViewById(R.id.card_holder_first_name);
		list.getOnItemLongClickListener().onItemLongClick(list, null, names(holder.contactList).indexOf("庞统"), 0);
		choosePopupItem(0);
		waitFor(() -> !names(holder.contactList).contains("庞统"));
		tapRow(list, names(holder.contactList).indexOf("孙丽"));
		assertEquals(CrmCardInfoActivity.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
	}
}
