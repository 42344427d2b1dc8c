package com.brarodex.jttxl.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.MoreProcs;

/** The version check of the More tab (SysProc.updateSys) and the update screen. */
public class VersionCheckTest extends MoreTestBase {

	@After
	public void publishTheCurrentVersionAgain() {
		MoreProcs.publish(server, 1, "1.0", "政企通信录 1.0");
	}

	@Test
	public void upToDateToastsNewerLabelsRemindsAndDownloads() throws Exception {
		MorePageFragment more = openMoreTab("13800000002");
		waitFor(() -> dialogMessage() == null);
		more.getView().findViewById(R.id.morepage_check_version_layout).performClick();
		waitFor(() -> "已经是最新版本了哦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("当前版本：1.0", more.versionText.getText().toString());

		MoreProcs.publish(server, 2, "1.1", "修复已知问题<br>新增签到积分");
		// The automatic check (onResume's, at most every 30 minutes): label and a reminder.
		more.checkVersion(false);
		waitFor(() -> dialogMessage() != null);
		assertEquals("有新版本：1.1", more.versionText.getText().toString());
		assertEquals(Color.parseColor("#FF0000"), more.versionText.getCurrentTextColor());
		assertEquals("有新版本可以更新\n（1.1）\n是否立即更新？\n\n 修复已知问题\n新增签到积分", dialogMessage());
		clickDialog(R.id.negative_button, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(dialogMessage().startsWith("该版本3天内将不再提醒"));
		assertTrue(new PrefsHelper(main).getLong("p_check_sys_ver_date", 0) > 0);
		clickDialog(R.id.positive_button, DialogInterface.BUTTON_POSITIVE);
		more.versionText.setText("");
		more.checkVersion(false);
		waitFor(() -> "有新版本：1.1".equals(more.versionText.getText().toString()));
		assertNull(dialogMessage());

		// The manual check opens the update screen.
		more.getView().findViewById(R.id.morepage_check_version_layout).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent toUpdate = shadowOf(main).getNextStartedActivity();
		SysUpdateActivity update = Robolectric.buildActivity(SysUpdateActivity.class, toUpdate).setup().get();
		assertEquals("最新版本：1.1", ((TextView) update.findViewById(R.id.latest_version_tv)).getText().toString());
		assertEquals("当前版本：1.0", ((TextView) update.findViewById(R.id.local_version_tv)).getText().toString());
		assertEquals("修复已知问题\n新增签到积分", ((TextView) update.findViewById(R.id.encrypt_tip_tv)).getText().toString());

		update.findViewById(R.id.update_cancel_btn).performClick();
		Intent browser = shadowOf(update).getNextStartedActivity();
		assertEquals("http://127.0.0.1:" + server.httpPort() + "/files/jttxl_update.apk", browser.getDataString());

		assertTrue(update.isFinishing());
		update = Robolectric.buildActivity(SysUpdateActivity.class, toUpdate).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		update.findViewById(R.id.update_confirm_btn).performClick();
		assertEquals(View.GONE, update.findViewById(R.id.wallet_layout).getVisibility());
		SysUpdateActivity shown = update;
		waitFor(shown::isFinishing);
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "jttxl/jttxl_update.apk");
		assertEquals(Uri.fromFile(apk), install.getData());
		assertArrayEquals(server.store.files.get("jttxl_update.apk"), Files.readAllBytes(apk.toPath()));
	}
}
