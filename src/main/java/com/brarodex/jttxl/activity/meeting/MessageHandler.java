/*
 * Dispatches numbered UI requests for the card selection screen. Code 1 applies the filter,
 * reloads cards and recounts groups. Code 7 recounts groups, 8 refilters groups and refreshes the
 * group list, and 9 reloads the groups. Other codes are ignored.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final SelectByCardHolderActivity activity;

	MessageHandler(SelectByCardHolderActivity selectByCardHolderActivity) {
		this.activity = selectByCardHolderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.applyFilter();
			// A load starts only when none is pending; otherwise sectionEnd is raised and
			// LoadCardsTask runs one more load when it finishes.
			if (activity.sectionEnd == 0) {
				activity.sectionEnd = 1;
				new LoadCardsTask(activity).execute("");
			} else {
				activity.sectionEnd++;
			}
			new GroupCountTask(activity).execute("");
			break;
		case 7:
			new GroupCountTask(activity).execute("");
			break;
		case 8:
			activity.filteredGroups = activity.filterGroups(activity.allGroups);
			activity.groupAdapter.notifyDataSetChanged();
			break;
		case 9:
			new LoadGroupsTask(activity).execute("");
			break;
		}
	}
}
