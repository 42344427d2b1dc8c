/*
 * Shows a per-contact action popup and turns one contact into QR code text for another screen. The
 * helper keeps the activity and the contact map it was built with. showActionMenu reads the map's
 * display_name, number, flag and id keys and reuses one ListPopup across calls. shareAsQrCode
 * loads the contact by id through ContactVCardBuilder and hands the written text to QRCodeActivity
 * as the "str" extra. Menu selections go to the ContactMenuListener created with this helper.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.ContentResolver;
import android.content.Intent;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.backup.ContactVCardBuilder;
import com.brarodex.jttxl.activity.entcard.QRCodeActivity;
import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.io.IOException;
import java.util.HashMap;

// ============================================================================
// ContactActionHelper.java - 联系人操作助手
//
// 负责处理通讯录列表中联系人的各种操作：
// 1. 显示操作菜单（拨号、查看详情、发短信、二维码名片、拨打前编辑、收藏）
// 2. 将联系人分享为二维码
// ============================================================================
public class ContactActionHelper {

	/** 弹出式列表对话框 */
	private ListPopup dialog = null;

	/** 操作菜单项选择监听器 */
	private OnItemSelectListener itemListener = new ContactMenuListener(this);

	/** 当前活动实例 */
	BaseActivity activity;

	/** 当前操作的联系人数据 */
	HashMap<String, String> contact;

	/**
	 * 构造函数。
	 *
	 * @param activity 当前活动实例
	 * @param contact 要操作的联系人数据
	 */
	public ContactActionHelper(BaseActivity activity,
			HashMap<String, String> contact) {
		this.activity = activity;
		this.contact = contact;
	}

	/**
	 * 显示操作菜单。
	 * 弹出包含以下选项的列表：
	 * - 拨号
	 * - 查看详情
	 * - 发短信
	 * - 二维码名片
	 * - 拨打前编辑
	 * - 收藏（已收藏时为取消收藏）
	 */
	public void showActionMenu() {

		// 获取显示名称，没有名称时显示号码
		String name = CommonUtils.trimOrEmpty(contact.get("display_name"))
				.toString();
		// trimOrEmpty keeps a missing key from becoming a null title, and a contact with a blank
		// name falls back to its trimmed number.
		if ("".equals(name)) {
			name = CommonUtils.trimOrEmpty(contact.get("number")).toString();
		}

		// The popup and its listener are created on the first call only, so later calls just
		// replace the title and items on the same popup.
		if (dialog == null) {
			dialog = new ListPopup(activity);
			dialog.setItemSelectListener(itemListener);
		}

		String[] items = { "拨号", "查看详情", "发短信", "二维码名片", "拨打前编辑", "收藏" };

		int[] icons = { R.drawable.lxr_icon_call, R.drawable.lxr_icon_contact,
				R.drawable.lxr_icon_sms, R.drawable.lxr_icon_share2,
				R.drawable.lxr_icon_edit, R.drawable.lxr_icon_favorite };

		// items and icons are parallel arrays, so slot 5 must be swapped in both at once; a
		// contact that is already a favorite gets the remove label with the plus icon.
		if (FavoriteContacts.isFavorite(activity, contact.get("flag"), contact
				.get("id"))) {
			items[5] = "取消收藏";
			icons[5] = R.drawable.lxr_icon_plus;
		} else {
			items[5] = "收藏";
			icons[5] = R.drawable.lxr_icon_favorite;
		}

		dialog.setTitle(name);
		dialog.setItems(items, icons);
		dialog.show();
	}

	/**
	 * 将联系人分享为二维码名片。
	 * 生成联系人信息的字符串，并跳转到二维码展示页面。
	 */
	public void shareAsQrCode() {

		ContactVCardBuilder builder = new ContactVCardBuilder(activity);

		ContentResolver resolver = activity.getContentResolver();
		builder.loadContact(contact.get("id"), resolver, activity);

		// writeTo fills this buffer with the vCard text, and the QR screen is started only when
		// writing finishes without an IOException.
		StringBuffer writer = new StringBuffer();
		try {
			builder.writeTo(writer);

			// 跳转到二维码展示页面
			Intent intent = new Intent(activity, QRCodeActivity.class);
			intent.putExtra("str", writer.toString());

			activity.startActivity(intent);

		} catch (IOException ie) {

		}

	}
}
