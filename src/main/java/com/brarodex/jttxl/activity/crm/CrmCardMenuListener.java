/*
 * Handles the more-menu of the card-detail screen by position: edit, delete, open the card's visit
 * records, and add the card to the phone's contacts.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CrmCardMenuListener implements AdapterView.OnItemClickListener {

	final CrmCardInfoActivity activity;

	CrmCardMenuListener(CrmCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Edit passes the whole card map and card type CH to the editor, then finishes this
		// screen, so going back does not return to it.
		if (position == 0) { // 编辑
			Intent intent = new Intent(activity, EditCrmCardActivity.class);
			intent.putExtra("cardItemMap", activity.cardInfo);
			intent.putExtra("cardType", "CH");
			activity.startActivity(intent);
			activity.moreMenu.dismiss();
			
			activity.finish();
		} else if (position == 1) { // 删除
			activity.confirmDelete(activity.cardId);
			activity.moreMenu.dismiss();
		} else if (position == 2) {
			Intent intent = new Intent(activity,
					VisitRecordActivity.class);
			intent.putExtra("crmCardId", activity.cardId);
			activity.startActivity(intent);
			activity.moreMenu.dismiss();
			activity.moreMenu.dismiss();
		} else if (position == 3) { // 添加到手机通讯录
			activity.addToContacts();
			activity.moreMenu.dismiss();
		}
	}

}
