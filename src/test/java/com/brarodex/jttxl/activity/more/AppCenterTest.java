package com.brarodex.jttxl.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.HomePageFragment;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.app.jttxl.common.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The app center: the server's app list, opening an installed app, downloading and installing another. */
public class AppCenterTest extends MoreTestBase {

	/** The home tab's "app" item. */
	private AppCenterActivity openAppCenter() {
		logIn("13800000002");
		main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		((HomePageFragment) main.fragments.get(0)).handleFunction("app");
		return follow(main);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsTheServersAppsOpensAnInstalledOneAndInstallsAnother() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo mail = new PackageInfo();
		mail.packageName = "com.example.entmail";
		mail.versionCode = 13;
		mail.applicationInfo = new ApplicationInfo();
		mail.applicationInfo.packageName = mail.packageName;
		shadowOf(pm).installPackage(mail);
		ComponentName mailMain = new ComponentName(mail.packageName, "com.example.entmail.MainActivity");
		shadowOf(pm).addActivityIfNotPresent(mailMain);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(mailMain, launcher);

		AppCenterActivity apps = openAppCenter();
		ListView list = (ListView) apps.findViewById(R.id.applistview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(new PrefsHelper(apps).getLong("p_app_list_check_date", 0) > 0);
		View office = row(list, 0);
		assertEquals("移动办公", ((TextView) office.findViewById(R.id.description)).getText().toString());
		assertEquals("1M", ((TextView) office.findViewById(R.id.name)).getText().toString());
		assertEquals(R.drawable.app_download, shadowOf(office.findViewById(R.id.button).getBackground()).getCreatedFromResId());
		View entmail = row(list, 1);
		assertEquals("企业邮箱", ((TextView) entmail.findViewById(R.id.description)).getText().toString());
		assertEquals(R.drawable.app_ok, shadowOf(entmail.findViewById(R.id.button).getBackground()).getCreatedFromResId());

		entmail.findViewById(R.id.button).performClick();
		Intent open = shadowOf(apps).getNextStartedActivity();
		assertEquals(mailMain, open.getComponent());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		office.findViewById(R.id.button).performClick();
		assertEquals(1024, apps.waitDialog.getMax());
		waitFor(() -> shadowOf(apps).peekNextStartedActivity() != null);
		Intent install = shadowOf(apps).getNextStartedActivity();
		File apk = new File(Environment.getExternalStorageDirectory(), "jttxl/apk/app_office.apk");
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(server.store.files.get("app_office.apk"), Files.readAllBytes(apk.toPath()));
	}
}
