/*
 * Runs UI-thread work on request. Message 1 asks for a member reload, coalesced through
 * lastPosition with GroupMembersLoadTask, and resets the select-all label. Message 10 relabels a
 * group button from a GroupItemInfo, and message 11 starts GroupCountTask2.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final SelectByUserDefinedGroupTxlActivity activity;

	MessageHandler(SelectByUserDefinedGroupTxlActivity _activity) {
		super();
		this.activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.lastPosition == 0) {
				activity.lastPosition = 1;
				new GroupMembersLoadTask(activity).execute("");
			} else {
				activity.lastPosition++;
			}

			activity.deselectAllButton.setText("选择全部");
			break;
		case 10:
			GroupItemInfo groupItemInfo = (GroupItemInfo) msg.obj;
			groupItemInfo.button.setText(groupItemInfo.title + "   ("
					+ groupItemInfo.count + ")");
			break;
		case 11:
			new GroupCountTask2(activity).execute("");
			break;
		}
	}
}
