/*
 * Loads the member cards for the selected group off the UI thread, then publishes them to the
 * activity and refreshes the list, the search hint and the letter index. The loading bar shows
 * before the work and hides on finish or cancel. pendingCount, shared with RefreshHandler, merges
 * repeated requests. While a load runs, new requests only raise the count, and when the load ends
 * one more load starts if any came in.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.PinyinComparator;

import java.util.Collections;

class LoadMembersTask2 extends AsyncTask<String, String, String> {
	final ShowMeetGroupLinkActivity activity;

	@Override
	protected void onCancelled() {
		activity.loadingBar.setVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		activity.loadingBar.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	LoadMembersTask2(ShowMeetGroupLinkActivity showgrouplink) {

		this.activity = showgrouplink;
	}

	protected String loadMembers(String[] params) {
		String entId = params[0];
		// An empty key marks the "全部" entry, so both that entry and no selection load every card
		// for entId, sorted by pinyin. A real group queries cards by the ids collectGroupIds
		// returns for it.
		if (activity.selectedGroup != null && !"".equals(activity.selectedGroup.key)) {
			activity.extraList = OtherEntDao.queryCardsInGroups(activity.context,
					activity.collectGroupIds(activity.selectedGroup), entId);
		} else {
			activity.extraList = OtherEntDao.queryOtherEntCards(activity.context, entId);
			Collections.sort(activity.extraList, new PinyinComparator());
		}
		return "";
	}

	protected void showMembers(String res) {
		activity.loadingBar.setVisibility(View.GONE);
		// contactRecords becomes the same list object as extraList.
		activity.contactRecords = activity.extraList;
		activity.groupAdapter.notifyDataSetChanged();
		activity.searchEdit.setText("");
		 // A count above 1 means requests arrived during this load. The count is set back to 1 and
		 // one new load runs, so several taps lead to a single reload. Otherwise the count returns
		 // to 0, which lets the next request start a task.
		 if (activity.pendingCount > 1) {
	            activity.pendingCount = 1;
	            (new LoadMembersTask2(activity)).execute(new String[] {
	                activity.entId
	            });
	        } else {
	            activity.pendingCount = 0;
	        }
		 
		  if (activity.selectedGroup != null) {
	            // The hint is the title, a dash and the adapter count, for example "Sales - 12
	            // 个成员".
	            activity.searchEdit.setHint((new StringBuilder(String.valueOf(activity.selectedGroup.title))).append(" - ").append(activity.groupAdapter.getCount()).append(" 个成员").toString());
	        } else {
	            activity.searchEdit.setHint((new StringBuilder("全部")).append(" - ").append(activity.groupAdapter.getCount()).append(" 个成员").toString());
	        }
		activity.buildLetterIndex();
		activity.updateLetterBar();
		super.onPostExecute(res);
	}

	@Override
	protected String doInBackground(String... params) {
		String result = loadMembers(params);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		showMembers(result);
	}

}
