package com.brarodex.jttxl.activity.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.ReplacementServer.str;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.calbetor.uploadSdk.OcrActivityCamera;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

/** Card scanning from the app's start: home → 名片扫描, a picture from the gallery standing for the shot. */
public class ScanCardTest extends CrmTestBase {

	private static final String BLURRED = "此名片拍摄模糊，或者拍摄的不是名片。";

	/** The device has its SD card, where the scan keeps its pictures (jttxl/.mp_pic). */
	@Before
	public void mountSdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private ScanCardMainActivity openScan() {
		openHomeTab("13800000001");
		tapGridItem("card_scan");
		ScanCardMainActivity scan = Robolectric.buildActivity(ScanCardMainActivity.class, nextStarted()).setup().get();
		waitFor(() -> scan.listAdapter.getCount() > 0);
		return scan;
	}

	/** Where the device is when a camera screen opens, or null when it has no fix. */
	private Location fix;

	/** 相册: the scan service signs in, its camera screen opens on the picker, and the picture of width x height is the shot. */
	private void shootFromGallery(ScanCardMainActivity scan, int width, int height) throws Exception {
		scan.findViewById(R.id.btnScanGallery).performClick();
		shootOnCameraScreen(width, height);
	}

	/** The camera screen that opens next: its album button (unless it opened on the picker) picks the picture of width x height as the shot. */
	private void shootOnCameraScreen(int width, int height) throws Exception {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = nextStarted();
		assertEquals(OcrActivityCamera.class.getName(), intent.getComponent().getClassName());
		OcrActivityCamera camera = Robolectric.buildActivity(OcrActivityCamera.class, intent).setup().get();
		if (fix != null) {
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!intent.getBooleanExtra("gallery", false)) {
			camera.drWindow.albumButton.performClick();
		}
		Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("card", ".jpg");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** A shot from the gallery; the uuid the scan gave it. */
	private String shoot(ScanCardMainActivity scan, int width, int height) throws Exception {
		shootFromGallery(scan, width, height);
		return (String) scan.uploadList.get(scan.uploadList.size() - 1);
	}

	/** A blurred card: its recognition is unusable, so it stays in the grid of scanned cards. */
	private HashMap<?, ?> scanBlurredCard(ScanCardMainActivity scan) throws Exception {
		shootFromGallery(scan, 100, 60);
		waitFor(() -> BLURRED.equals(dialogMessage()));
		waitFor(() -> scan.gridAdapter.getCount() == 1);
		HashMap<?, ?> card = (HashMap<?, ?>) scan.gridAdapter.getItem(0);
		assertEquals("识别中...", card.get("crm_card_chn_name"));
		return card;
	}

	/** Taps the grid's scanned card: its detail opens. */
	private ScanCardInfoActivity openDetail(ScanCardMainActivity scan) {
		GridView grid = (GridView) scan.findViewById(R.id.listViewRecognizedCard);
		grid.performItemClick(null, 0, 0);
		ScanCardInfoActivity detail = Robolectric.buildActivity(ScanCardInfoActivity.class, nextStarted()).setup().get();
		waitFor(() -> detail.imageCard.getDrawable() != null);
		return detail;
	}

	private static JsonObject scanRow(String uuid) {
		for (JsonElement row : server.store.crm.getAsJsonArray("tb_crm_card_scan")) {
			if (uuid.equals(str(row.getAsJsonObject(), "scan_card_id"))) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	/** The cards of the card holders with that picture, or all of them when image is null. */
	private static int cardsWithImage(String image) {
		int count = 0;
		for (JsonElement card : server.store.crm.getAsJsonArray("tb_crm_card")) {
			if ((image == null || image.equals(str(card.getAsJsonObject(), "crm_card_headImage"))) && "0".equals(str(card.getAsJsonObject(), "crm_card_is_del"))) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void scansAreRecognisedAndArriveInTheCardHolder() throws Exception {
		ScanCardMainActivity scan = openScan();
		String image = null;
		for (int i = 0; i < 2; i++) {
			String uuid = shoot(scan, 640, 400);
			image = "SC_1_" + uuid + ".jpg";
			String expected = image;
			waitFor(() -> expected.equals(((HashMap<?, ?>) scan.listAdapter.getItem(0)).get("crm_card_headImage")));
			assertNotNull(server.store.files.get(image));
			assertEquals(1, cardsWithImage(image));
			assertEquals("C", scanRow(uuid).get("crm_is_valid").getAsString());
			// the grid of cards being recognised lets it go (other tests' scans may stay there)
			waitFor(() -> scan.cardList.stream().noneMatch(card -> uuid.equals(card.get("scan_card_id"))));
		}
		// nothing else is still at work on the first card
		long settled = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > settled);
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(String.valueOf(dialogMessage()), last != null && last.isShowing());
		String deleted = image;

		// long-press deletes a recent card
		ListView recent = (ListView) scan.findViewById(R.id.listViewScanCard);
		recent.getOnItemLongClickListener().onItemLongClick(recent, null, 0, 0);
		confirmDialog();
		waitFor(() -> !deleted.equals(((HashMap<?, ?>) scan.listAdapter.getItem(0)).get("crm_card_headImage")));
		assertEquals(0, cardsWithImage(deleted));

		// the other buttons: the card holder, the camera itself, back
		scan.findViewById(R.id.btnImport).performClick();
		assertEquals(CardHolderActivity.class.getName(), nextStartedClass());
		scan.findViewById(R.id.btnScanCamera).performClick();
		Intent camera = nextStarted();
		assertEquals(OcrActivityCamera.class.getName(), camera.getComponent().getClassName());
		assertFalse(camera.getBooleanExtra("gallery", true));
		scan.findViewById(R.id.btnBack).performClick();
		assertTrue(scan.isFinishing());
	}

	/** Card holder tab → 添加 → 名片扫描, three shots one after the other: each becomes one card of the holder, with its own picture. */
	@Test
	public void cardHolderScansEachShotIntoOneCardWithItsPicture() throws Exception {
		CardHolderFragment holder = openCardHolder("13800000001");
		int before = cardsWithImage(null);
		for (int i = 0; i < 3; i++) {
			holder.mergeButton.performClick();
			tapPopupRow(R.id.set_check_list_listview, 1);
			shootOnCameraScreen(640, 400);
			String uuid = (String) holder.pendingCards.get(holder.pendingCards.size() - 1);
			waitFor(() -> cardsWithImage("SC_1_" + uuid + ".jpg") == 1);
			assertEquals("C", scanRow(uuid).get("crm_is_valid").getAsString());
		}
		// nothing else is still at work: no card is saved twice
		long settled = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(before + 3, cardsWithImage(null));
	}

	@Test
	public void aScannedCardShowsItsPictureAndIsSharedSavedToContactsAndToTheCardHolder() throws Exception {
		ScanCardMainActivity scan = openScan();
		HashMap<?, ?> card = scanBlurredCard(scan);
		String uuid = (String) card.get("scan_card_id");
		// the picture comes from the scan service when the device no longer has it
		assertTrue(new File(Environment.getExternalStorageDirectory(), "jttxl/.mp_pic/" + uuid).delete());
		ScanCardInfoActivity detail = openDetail(scan);
		assertEquals("识别中...", detail.tvChnName.getText().toString());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "jttxl/.mp_pic/" + uuid).exists());

		detail.findViewById(R.id.btnMore).performClick();
		tapPopupRow(R.id.listMenu, 2);
		choosePopupItem(0);
		Intent sms = nextStarted();
		assertEquals(NewMessageActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("识别中... ", sms.getStringExtra("smsBody"));

		detail.findViewById(R.id.btnTopAction).performClick();
		waitFor(detail::isFinishing);
		try (Cursor contacts = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
				ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[] { "识别中..." }, null)) {
			assertEquals(1, contacts.getCount());
		}

		ScanCardInfoActivity again = openDetail(scan);
		again.findViewById(R.id.btnSave).performClick();
		waitFor(again::isFinishing);
		String image = "SC_1_" + uuid + ".jpg";
		assertEquals(1, cardsWithImage(image));
		assertNotNull(server.store.files.get(image));
		assertEquals("C", scanRow(uuid).get("crm_is_valid").getAsString());
	}

	@Test
	public void aScannedCardIsDeletedFromItsDetail() throws Exception {
		ScanCardMainActivity scan = openScan();
		String uuid = (String) scanBlurredCard(scan).get("scan_card_id");
		ScanCardInfoActivity detail = openDetail(scan);
		detail.findViewById(R.id.btnMore).performClick();
		tapPopupRow(R.id.listMenu, 1);
		confirmDialog();
		waitFor(detail::isFinishing);
		assertEquals("D", scanRow(uuid).get("crm_is_valid").getAsString());
	}

	@Test
	public void anEditedScannedCardIsSaved() throws Exception {
		ScanCardMainActivity scan = openScan();
		String uuid = (String) scanBlurredCard(scan).get("scan_card_id");
		ScanCardInfoActivity detail = openDetail(scan);
		detail.findViewById(R.id.btnMore).performClick();
		tapPopupRow(R.id.listMenu, 0);
		EditScanCardActivity edit = Robolectric.buildActivity(EditScanCardActivity.class, nextStarted()).setup().get();
		waitFor(() -> edit.imageResultReceived);
		((EditText) edit.findViewById(R.id.edit_card_name_text)).setText("钱伟");
		((EditText) edit.findViewById(R.id.edit_card_mobile_text)).setText("123");
		edit.findViewById(R.id.edit_card_save_button).performClick();
		waitFor(() -> "请输入正确号码!".equals(dialogMessage()));
		assertEquals("识别中...", scanRow(uuid).get("crm_card_chn_name").getAsString());

		((EditText) edit.findViewById(R.id.edit_card_mobile_text)).setText("13912345678");
		edit.findViewById(R.id.edit_card_save_button).performClick();
		waitFor(() -> "扫描名片修改成功！".equals(dialogMessage()));
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		JsonObject row = scanRow(uuid);
		assertEquals("钱伟", row.get("crm_card_chn_name").getAsString());
		assertEquals("13912345678", row.get("crm_card_mobile").getAsString());
		assertEquals("SC_1_" + uuid + ".jpg", row.get("crm_card_headImage").getAsString());
		assertNotNull(server.store.files.get("SC_1_" + uuid + ".jpg"));
	}

	/** The device has its location before the shot, so it is sent before the picture. */
	@Test
	public void whereACardWasShotIsUploaded() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLongitude(116.39);
		fix.setLatitude(39.91);
		fix.setTime(System.currentTimeMillis());
		ScanCardMainActivity scan = openScan();
		String uuid = shoot(scan, 640, 400);
		JsonObject cards = server.store.crm.getAsJsonObject("ocr_cards");
		waitFor(() -> cards.has(uuid) && cards.getAsJsonObject(uuid).has("longitude"));
		assertEquals(116.39, cards.getAsJsonObject(uuid).get("longitude").getAsDouble(), 1e-9);
		assertEquals(39.91, cards.getAsJsonObject(uuid).get("latitude").getAsDouble(), 1e-9);
	}
}
