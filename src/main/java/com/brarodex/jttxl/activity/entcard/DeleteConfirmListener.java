/*
 * On confirmation, wraps the ent_id left in the activity's lastError into a one-element list under
 * delEntId and runs DeleteLinkGroupTask with it.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteButtonClickListener owner;

	DeleteConfirmListener(DeleteButtonClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		ArrayList<HashMap<String, String>> delCardList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("delEntId", owner.adapter.activity.lastError);
		delCardList.add(map);
		DeleteLinkGroupTask deleteLinkGroupTask = new DeleteLinkGroupTask(
				owner.adapter.activity);
		deleteLinkGroupTask.execute(new ArrayList[] { delCardList });
	}

}
