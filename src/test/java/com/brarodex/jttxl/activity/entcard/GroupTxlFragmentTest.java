package com.brarodex.jttxl.activity.entcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.server.EntcardProcs;

public class GroupTxlFragmentTest extends EntcardTestBase {

	private static List<String> names(List<HashMap<String, String>> cards) {
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> card : cards) {
			names.add(card.get("card_name"));
		}
		return names;
	}

	private static List<String> groupRows(GroupTxlFragment directory) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < directory.groupAdapter.getCount(); i++) {
			rows.add(((TextView) directory.groupAdapter.getView(i, null, new FrameLayout(directory.context)).findViewById(R.id.name_text_2)).getText().toString());
		}
		return rows;
	}

	private static void tapGroup(GroupTxlFragment directory, int row) {
		directory.groupAdapter.getView(row, null, new FrameLayout(directory.context)).findViewById(R.id.name_text_2).performClick();
	}

	@Test
	public void groupsSearchLettersAndAServerChangeAfterRefresh() {
		GroupTxlFragment directory = groupDirectory();
		assertEquals(Arrays.asList("陈静", "李娜", "刘洋", "王建国", "张伟"), names(directory.contactMaps));
		assertEquals(Arrays.asList("C", "L", "W", "Z"), Arrays.asList(directory.indexLetters));
		// 王建国 has an account and no photo: his row shows the default picture
		ImageView avatar = (ImageView) directory.contactAdapter.getView(3, null, new FrameLayout(directory.context)).findViewById(R.id.imageAvartar);
		assertEquals(R.drawable.default_headicon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		assertEquals(Arrays.asList("全部  (5)", "总经理办公室  (1)", "技术部  (3)", "市场部  (1)"), groupRows(directory));

		// The drawer with the groups opens from the search row's button.
		directory.searchButton.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("收起分组", directory.searchButton.getText().toString());

		// A group shows its cards and those of its subgroups, and opens its subgroups in the drawer.
		tapGroup(directory, 2);
		waitFor(() -> directory.contactMaps.size() == 3);
		assertEquals(Arrays.asList("李娜", "张伟", "刘洋"), names(directory.contactMaps));
		assertEquals("研发一组  (2)", groupRows(directory).get(3));
		assertEquals("技术部 - 3 个成员", directory.searchEdit.getHint().toString());

		tapGroup(directory, 0);
		waitFor(() -> directory.contactMaps.size() == 5);
		directory.searchEdit.setText("ly");
		waitFor(() -> names(directory.contactMaps).equals(Arrays.asList("刘洋")));
		directory.searchEdit.setText("6001");
		waitFor(() -> names(directory.contactMaps).equals(Arrays.asList("王建国")));
		directory.searchEdit.setText("");

		// The server's directory changes; the app's next update brings it, and the tab shows it
		// when the user comes back to it.
		EntcardProcs.changeCard(server, "103", "card_name", "张伟强");
		try {
			assertEquals("", RemoteDataUpdate.getInstance().updateEntTxl(app));
			mainPage.pause().resume();
			waitFor(() -> names(directory.contactMaps).contains("张伟强"));
		} finally {
			EntcardProcs.changeCard(server, "103", "card_name", "张伟");
		}
	}
}
