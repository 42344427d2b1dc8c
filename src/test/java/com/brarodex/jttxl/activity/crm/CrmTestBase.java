package com.brarodex.jttxl.activity.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.HomeTabTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import cn.rpc.client.ApiResponse;
import cn.rpc.client.Reply;
import cn.rpc.client.RpcClient;

/** The CRM screens' tests start as the user does: log in, the main page, then its card holder tab or home → 拜访记录. */
public abstract class CrmTestBase extends HomeTabTestBase {

	/** The main page's card holder tab (名片夹), its cards and groups loaded from the server. */
	protected CardHolderFragment openCardHolder(String mobile) {
		openHomeTab(mobile);
		main.tabCardHolder.performClick();
		CardHolderFragment holder = (CardHolderFragment) main.fragments.get(2);
		waitFor(() -> holder.contactList.size() > 0 && holder.filteredGroups.size() > 1);
		return holder;
	}

	/** Home → 拜访记录: the visit home page, my visits fetched from the server. */
	protected CrmMainPageActivity openVisits(String mobile) {
		openHomeTab(mobile);
		tapGridItem("crm");
		visitsController = Robolectric.buildActivity(CrmMainPageActivity.class, nextStarted()).setup();
		CrmMainPageActivity visits = visitsController.get();
		waitFor(() -> myVisits(visits).items.size() > 0);
		return visits;
	}

	protected ActivityController<CrmMainPageActivity> visitsController;

	/** The visit home comes back to the front (after another screen), so my visits resume. */
	protected void returnToVisits() {
		visitsController.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static CrmMainPageFragment visitPage(CrmMainPageActivity visits) {
		return (CrmMainPageFragment) visits.getSupportFragmentManager().findFragmentById(R.id.crm_main_page_fragment);
	}

	protected static MyVisitFragment myVisits(CrmMainPageActivity visits) {
		return (MyVisitFragment) visitPage(visits).getChildFragmentManager().findFragmentById(R.id.fragment_visit_container);
	}

	/** Taps a row of a list, the row's view made by the list's adapter. */
	protected static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row position of the list (by id) in the popup window shown last. */
	protected void tapPopupRow(int listId, int position) {
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(listId);
		tapRow(list, position);
	}

	/** The popup that ListPopup shows: taps its row. */
	protected void choosePopupItem(int position) {
		tapPopupRow(R.id.list, position);
	}

	/** Presses a button of the AlertDialog shown last. */
	protected static void pressDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks a picture as the user does through ActivityResultHelper: 从相册选择, the gallery's
	 * result (a picture file stands for the device's gallery), then the whole picture, as there is
	 * no crop screen here.
	 */
	protected static void pickPictureFromGallery(Activity activity, int color) throws Exception {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		File picture = File.createTempFile("gallery", ".png");
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 120; y++) {
				image.setRGB(x, y, color);
			}
		}
		ImageIO.write(image, "png", picture);
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		pressDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/** The logged-in user's visit or card as another device of the same user saves it: straight to the server. */
	protected static ApiResponse callServer(String method, String userId, String mobile, HashMap<String, String> fields) throws Exception {
		ApiResponse params = new ApiResponse();
		for (String key : fields.keySet()) {
			params.put(key, fields.get(key));
		}
		params.put("user_id", userId);
		params.put("ent_id", "1001");
		params.put("mobile", mobile);
		Reply reply = new RpcClient("http://127.0.0.1:" + server.httpPort() + "/rpc").call("DataProc." + method, params);
		return (ApiResponse) reply.result;
	}

	protected static HashMap<String, String> map(String... keysAndValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** The id of the card named so in a tb_crm_card list of a reply. */
	protected static String cardId(ApiResponse reply, String name) {
		for (ApiResponse card : reply.getList("tb_crm_card")) {
			if (name.equals(card.getString("crm_card_chn_name")) && "0".equals(card.getString("crm_card_is_del"))) {
				return card.getString("crm_card_id");
			}
		}
		return null;
	}

	protected static String textOf(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/** The screen an activity started for a result, and the way back with that screen's result. */
	protected static final class StartedForResult {
		final Activity from;
		final Intent intent;

		StartedForResult(Activity from) {
			this.from = from;
			this.intent = shadowOf(from).getNextStartedActivityForResult().intent;
		}

		void deliver(int resultCode, Intent data) {
			shadowOf(from).receiveResult(intent, resultCode, data);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
