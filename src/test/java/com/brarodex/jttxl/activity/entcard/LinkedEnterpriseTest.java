package com.brarodex.jttxl.activity.entcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.server.EntcardProcs;

public class LinkedEnterpriseTest extends EntcardTestBase {

	private static View row(GroupLinkSelectDialogActivity manager) {
		return manager.adapter.getView(0, null, new FrameLayout(manager));
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> names(ShowGroupLinkActivity browse) {
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> card : browse.allEnts) {
			names.add(card.get("card_name"));
		}
		return names;
	}

	private String count(String sql) {
		return new DatabaseHelper(app).queryScalar(sql, null);
	}

	@Test
	public void downloadBrowseRefreshAndDeleteALinkedEnterprise() {
		TxlPageFragment txl = openContactsTab();
		txl.moreButton.performClick();
		GroupLinkSelectDialogActivity manager = next(main, GroupLinkSelectDialogActivity.class);
		waitFor(() -> manager.cardList.size() == 1);
		View row = row(manager);
		assertEquals("远航物流", rowText(row, R.id.txtTextView));
		assertEquals("", rowText(row, R.id.txtNumber));

		// Select all, then download the selection.
		TextView selectAll = (TextView) manager.findViewById(R.id.add_group_button);
		selectAll.performClick();
		assertEquals("取消全部", selectAll.getText().toString());
		TextView download = (TextView) manager.findViewById(R.id.select_button);
		assertEquals("下载(1)", download.getText().toString());
		download.performClick();
		waitFor(() -> !manager.cardList.isEmpty() && "2".equals(manager.cardList.get(0).get("card_num")));
		assertEquals("2位联系人 ", rowText(row(manager), R.id.txtNumber));
		assertEquals("2", count("select count(*) from tb_other_ent_card where ent_id = 1002"));

		row(manager).findViewById(R.id.layoutTemp).performClick(); // open it
		ShowGroupLinkActivity browse = next(manager, ShowGroupLinkActivity.class);
		waitFor(() -> browse.allEnts.size() == 2 && browse.flatGroups.size() == 3);
		assertEquals(Arrays.asList("吴芳", "周强"), names(browse));
		assertEquals("远航物流", browse.titleButton.getText().toString());
		browse.searchBox.setText("zq");
		waitFor(() -> names(browse).equals(Arrays.asList("周强")));
		browse.searchBox.setText("");
		waitFor(() -> browse.allEnts.size() == 2);

		// A card of the linked enterprise: its menu (no favourites there) and its detail.
		ListView members = (ListView) browse.findViewById(R.id.group_link_member_list);
		members.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("拨号", "查看详情", "发短信", "保存", "二维码名片", "拨打前编辑", "发邮件"), popupItems());
		pick("查看详情");
		Intent detailIntent = shadowOf(browse).peekNextStartedActivity();
		assertEquals("Link", detailIntent.getStringExtra("groupType"));
		GroupLinkInfoActivity detail = next(browse, GroupLinkInfoActivity.class);
		assertEquals("吴芳", ((TextView) detail.findViewById(R.id.my)).getText().toString());
		assertEquals("7002", ((TextView) detail.findViewById(R.id.Fragment_Activity_linkman_tel1)).getText().toString());
		assertEquals("    客服部 - 客服专员", ((TextView) ((LinearLayout) detail.findViewById(R.id.link_part_group)).getChildAt(0)).getText().toString());
		assertEquals("远航物流", ((TextView) detail.findViewById(R.id.Fragment_Activity_linkman_lid)).getText().toString());
		detail.findViewById(R.id.Fragment_Activity_linkman_tel1_tocall).performClick();
		assertEquals("7002", shadowOf(detail).getNextStartedActivity().getStringExtra("smsMobile"));

		// The enterprise's directory changes on the server; refresh brings it.
		EntcardProcs.changeCard(server, "202", "card_name", "吴芳华");
		try {
			browse.findViewById(R.id.group_link_menu).performClick();
			waitFor(() -> names(browse).contains("吴芳华"));
		} finally {
			EntcardProcs.changeCard(server, "202", "card_name", "吴芳");
		}

		// Back in the manager, delete it after the confirmation.
		txl.moreButton.performClick();
		GroupLinkSelectDialogActivity again = next(main, GroupLinkSelectDialogActivity.class);
		assertEquals("2位联系人 ", rowText(row(again), R.id.txtNumber));
		row(again).findViewById(R.id.delBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除该关联单位！", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "".equals(again.cardList.get(0).get("card_num")));
		assertEquals("0", count("select count(*) from tb_other_ent_card"));
		assertEquals("", rowText(row(again), R.id.txtNumber));
	}

	@Test
	public void anEnterpriseThatIsNotLinkedIsRefused() {
		logIn(MOBILE);
		assertEquals("该单位不是您的关联单位", RemoteDataUpdate.getInstance().updateOtherEntTxl(app, 1001));
		assertEquals("0", count("select count(*) from tb_other_ent_card"));
	}
}
