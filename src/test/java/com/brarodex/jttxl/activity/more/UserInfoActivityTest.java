package com.brarodex.jttxl.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The profile screen: shows the user and the own card, edits name, signature and avatar. */
public class UserInfoActivityTest extends MoreTestBase {

	private final JsonObject serverUser = server.store.userByMobile("13800000002");
	private final JsonObject seedUser = serverUser.deepCopy();

	@After
	public void restoreTheServersUser() {
		for (String key : new String[] { "user_name", "user_sign", "user_face" }) {
			serverUser.add(key, seedUser.get(key));
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheUserAndCardThenSavesNameSignatureAndAvatar() throws Exception {
		openMoreTab("13800000002").getView().findViewById(R.id.morepage_header_edit).performClick();
		UserInfoActivity info = follow(main);

		// The first-run guide overlays the screen until touched.
		assertNotNull(info.guideView.getParent());
		info.guideView.findViewById(R.id.guide_layout_id)
				.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNull(info.guideView.getParent());
		assertFalse(info.prefs.getBoolean("p_set_frist", true));

		assertEquals("李娜", text(info, R.id.user_name_tv));
		assertEquals("写点什么吧！", text(info, R.id.mine_edit_hint_tv));
		assertEquals("13800000002", text(info, R.id.mine_mobile_num_tv));
		assertEquals("6002", text(info, R.id.mine_short_num_tv));
		assertEquals("华信科技", text(info, R.id.org_tv));
		assertEquals("lina@huaxin.example", text(info, R.id.mail_tv));
		LinearLayout groups = (LinearLayout) info.findViewById(R.id.detail_group_layout);
		assertEquals("    技术部 - 部门经理", ((TextView) groups.getChildAt(0)).getText().toString());
		assertEquals(View.GONE, info.findViewById(R.id.mobile2_layout_id).getVisibility());

		info.findViewById(R.id.mine_mobile_call_ibtn).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
		info.findViewById(R.id.mine_short_num_tv).performClick();
		assertEquals("tel:6002", shadowOf(info).getNextStartedActivity().getDataString());
		info.findViewById(R.id.mine_msg_ibtn).performClick();
		assertEquals("13800000002", shadowOf(info).getNextStartedActivity().getCharSequenceExtra("smsMobile").toString());

		// Edit: name, signature, and an avatar picked from the gallery.
		info.findViewById(R.id.icon_edit).performClick();
		EditText name = (EditText) info.findViewById(R.id.mine_name_et);
		assertEquals(View.VISIBLE, name.getVisibility());
		name.setText("李娜娜");
		((EditText) info.findViewById(R.id.mine_signature_et)).setText("认真工作");
		info.findViewById(R.id.tit_avater_id).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(1);
		Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picture = new File(info.getCacheDir(), "picked.png");
		Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		info.findViewById(R.id.icon_edit).performClick();
		waitFor(() -> "李娜娜".equals(serverUser.get("user_name").getAsString())
				&& "李娜娜".equals(UserInfoStore.getUser(info).getUserName()));
		assertEquals("认真工作", serverUser.get("user_sign").getAsString());
		String face = serverUser.get("user_face").getAsString();
		assertTrue(face, face.matches("2_\\d+\\.jpg"));
		assertNotNull(server.store.files.get(face));
		User saved = UserInfoStore.getUser(info);
		assertEquals("李娜娜", saved.getUserName());
		assertEquals("认真工作", saved.getUserSign());
		assertEquals(face, saved.getUserFace());
		assertEquals("认真工作", text(info, R.id.mine_edit_hint_tv));
	}
}
