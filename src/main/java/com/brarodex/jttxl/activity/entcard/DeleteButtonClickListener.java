/*
 * Handles a row's action button. A row with a card count asks for confirmation and then deletes
 * the linked unit through DeleteConfirmListener; a row without one starts UpdateLinkGroupDataTask
 * to download that unit's cards. The row's ent_id reaches the confirmation step through the
 * activity's lastError field, which DeleteConfirmListener reads later.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

class DeleteButtonClickListener implements View.OnClickListener {

	final GroupLinkAdapter adapter;

	private final int position;

	/**
	 * GroupLinkAdapter passes the row's trimmed card_num here, so an empty value means the row
	 * shows no contact count.
	 */
	private final String entId;

	DeleteButtonClickListener(GroupLinkAdapter adapter, final int position,
			String entId) {
		this.adapter = adapter;
		this.position = position;
		this.entId = entId;
	}

	public void onClick(View btn) {
		// This must be set before either branch runs. The confirm listener reads lastError only
		// when OK is pressed, so a tap on another row before that replaces the id it will use.
		adapter.activity.lastError = CommonUtils.trimOrEmpty((String) ((HashMap) adapter.activity.cardList
						.get(this.position)).get("ent_id"));
		if (!"".equals(this.entId)) {
			// 删除组织单位
			new AlertDialog.Builder(adapter.activity)
					.setTitle("提示")
					.setMessage("是否删除该关联单位！")
					.setPositiveButton("确定", new DeleteConfirmListener(this))
					.setNegativeButton("取消", null).show();
		} else {
			// 刷新组织单位名片夹
			ArrayList<HashMap<String, String>> downCardList = new ArrayList<HashMap<String, String>>();
			// The task expects a one-element list whose map carries the unit id under downEntId.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("downEntId", adapter.activity.lastError);
			downCardList.add(map);
			UpdateLinkGroupDataTask updateLinkGroupTask = new UpdateLinkGroupDataTask(
					adapter.activity);
			updateLinkGroupTask.execute(new ArrayList[] { downCardList });
		}
	}

}
