/*
 * Chooses the contact source from the selected group. With no group or key "", every enterprise
 * card is loaded and sorted by pinyin. Key "-1" loads unregistered users, also sorted. Any other
 * key loads the cards of the ids collectGroupIds returns, unsorted and with the index hidden. On
 * the UI thread the list is then rebound, the search box cleared and the letter index rebuilt.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.PinyinComparator;

/**
 * Loads the members of the selected group in the background and rebinds the list. endIndex
 * folds repeated requests into at most one follow-up run.
 */
class LoadMembersTask extends AsyncTask<String, Integer, String> {
	final MeetingReservationActivity activity;
	LoadMembersTask(MeetingReservationActivity activity) {
		this.activity = activity;
	}
	protected String loadMembers(String... params) {
		if (activity.selectedGroup!=null && !"".equals(activity.selectedGroup.key)) {
			if (activity.selectedGroup!=null && "-1".equals(activity.selectedGroup.key)) {
				// 查询未开通
				activity.allContacts = EntCardCache.loadUnregisteredUsers(activity.context, activity.entId);
				Collections.sort(activity.allContacts, new PinyinComparator());
				activity.indexVisible = true;
			} else {
				// 查询分组成员
				activity.allContacts = EntCardCache.loadCardsInGroups(activity.context, activity.collectGroupIds(activity.selectedGroup));
				activity.indexVisible = false;
			}
		} else {
			// The index is shown only for the two pinyin-sorted sources.
			activity.allContacts = EntCardCache.loadEntCards(activity.context);
			Collections.sort(activity.allContacts, new PinyinComparator());
			activity.indexVisible = true;
		}
		// 清除选中标识
		for (Iterator<HashMap<String, String>> map = activity.contactItems.iterator(); map.hasNext();) {
			HashMap<String, String> nm = map.next();
			// Dropping cBox from every contactItems map clears the old selection marks before the
			// new list appears.
			nm.remove("cBox");
		}
		return "";
	}

	protected void onMembersLoaded(String result) {
		activity.progressDialog.cancel();
		if ("___errorCode:99".equals(result)) {
			LocalDataInitializer.showAccountDisabledDialog(activity);
			return;
		}
		// filteredContacts now refers to the same list as allContacts, with no copy, until a
		// search replaces it.
		activity.filteredContacts = activity.allContacts;
		activity.contactAdapter.notifyDataSetChanged();
		activity.searchEditText.setText("");
		// 重设
		activity.searchEditText.setText("");
		// MeetingMessageHandler counts taps in endIndex while a load runs. Here any count above 1
		// becomes exactly one more load. Example: three taps during a load leave endIndex at 3,
		// one follow-up runs with endIndex 1, and that run resets it to 0.
		if (activity.endIndex > 1) {
			activity.endIndex = 1;
			new LoadMembersTask(activity).execute("");
		} else {
			activity.endIndex = 0;
		}
		if (activity.selectedGroup != null) {
			activity.searchEditText.setHint(activity.selectedGroup.name + " - "
					+ activity.contactAdapter.getCount() + " 个成员");
		}
		// A toast tells the user when the group has no contacts.
		if (activity.filteredContacts==null || activity.filteredContacts.size()==0) {
			Toast.makeText(activity.context, "该组下暂时没有联系人!", Toast.LENGTH_SHORT).show();
		}
		// The index must be rebuilt after the list changes, because CardListAdapter reads
		// letterPositions for section lookups.
		activity.buildLetterIndex();
		activity.updateIndexBar();
		super.onPostExecute(result);
	}

	protected void onMembersProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadMembers(params);
	}

	@Override
	protected void onCancelled() {
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		onMembersLoaded(result);
	}

	@Override
	protected void onPreExecute() {
			// The progress dialog is cancelled in both onMembersLoaded and onCancelled.
			activity.progressDialog.show();
			activity.progressDialog.setMessage("正在加载数据，请稍候...");
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onMembersProgress(values);
	}

}
