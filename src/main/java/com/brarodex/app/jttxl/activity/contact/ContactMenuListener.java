/*
 * Acts on the item chosen from a contact's action menu by matching the item's Chinese label text,
 * so a renamed menu entry no longer reaches its branch. Dial, edit-before-dial and SMS split the
 * contact's number field on newlines; a single number is acted on at once, while several open a
 * ListPopup whose chooser listener performs the same action for the picked number. The remaining
 * labels open the contact card, share a QR code, or add or remove a favourite keyed by the
 * contact's flag and id.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.jttxl.activity.entcard.CardInfoActivity;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class ContactMenuListener implements OnItemSelectListener {
	final ContactActionHelper menu;

	ContactMenuListener(ContactActionHelper menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void onItemSelect(int index, String item, Object data) {
		if ("拨号".equals(item)) {
			// A number field without newlines gives one entry and an immediate call; "a\nb" gives
			// two entries and a chooser popup.
			String[] numbers = menu.contact.get("number").split("\n");
			if (numbers.length == 1) {
				Uri number = Uri.parse("tel:" + numbers[0]);
				// ACTION_CALL places the call directly, while the edit branch below uses
				// ACTION_DIAL, which only opens the dialler with the number filled in.
				Intent dial = new Intent(Intent.ACTION_CALL, number);
				menu.activity.startActivity(dial);
			} else {
				ListPopup popup = new ListPopup(menu.activity);
				popup.setItems(numbers, null);
				popup.setTitle("选择号码");
				popup.setWidth(200);
				popup.setItemSelectListener(new CallChooserListener(this));
				popup.show();
			}
		} else if ("拨打前编辑".equals(item)) {
			String[] numbers = menu.contact.get("number").split("\n");
			if (numbers.length == 1) {
				Uri number = Uri.parse("tel:" + numbers[0]);
				Intent dial = new Intent(Intent.ACTION_DIAL, number);
				menu.activity.startActivity(dial);
			} else {
				ListPopup popup = new ListPopup(menu.activity);
				popup.setItems(numbers, null);
				popup.setTitle("选择号码");
				popup.setWidth(200);
				popup.setItemSelectListener(new DialChooserListener(this));
				popup.show();
			}
		} else if ("发短信".equals(item)) {
			String[] numbers = menu.contact.get("number").split("\n");
			if (numbers.length == 1) {
				Intent msg = new Intent(menu.activity,
						NewMessageActivity.class);
				msg.putExtra("smsMobile", numbers[0]);
				menu.activity.startActivity(msg);
			} else {
				ListPopup popup = new ListPopup(menu.activity);
				popup.setItems(numbers, null);
				popup.setTitle("选择号码");
				popup.setWidth(200);
				popup.setItemSelectListener(new SmsChooserListener(this));
				popup.show();
			}

		} else if ("聊天".equals(item)) {
			Intent intent = new Intent(menu.activity, CardInfoActivity.class);

			intent.putExtra("cardInfoMap", menu.contact);
		} else if ("查看详情".equals(item)) {

			String[] numbers = menu.contact.get("number").split("\n");
			Intent intent = new Intent(menu.activity, CardInfoActivity.class);
			intent.putExtra("cardInfoMap", menu.contact);
			// cardName
			intent.putExtra("cardName",
					CommonUtils.trimOrEmpty(menu.contact.get("display_name")));
			intent.putExtra("cardNameSpell", menu.contact.get("py_q"));
			// With two or more numbers, the first is passed as the mobile and the second as the
			// short code; any further numbers are not passed on.
			if (numbers.length > 1) {
				intent.putExtra("cardMobile", numbers[0]);
				intent.putExtra("cardShortCode", numbers[1]);
			} else {
				intent.putExtra("cardMobile", numbers[0]);
			}
			menu.activity.startActivity(intent);
		} else if ("发邮件".equals(item)) {
		} else if ("二维码名片".equals(item)) {
			menu.shareAsQrCode();
		} else if ("收藏".equals(item)) {
			String result = FavoriteContacts
					.addFavorite(menu.activity, menu.contact.get("flag"),
							menu.contact.get("id"));
			// Only a non-empty result string is shown to the user.
			if (!"".equals(result)) {
				menu.activity.showMessage(result);
			}
		} else if ("取消收藏".equals(item)) {
			FavoriteContacts.removeFavorite(menu.activity,
					menu.contact.get("flag"), menu.contact.get("id"));
		}
	}
}
