/*
 * Loads the card list for the current group on a background thread and then shows it on the UI
 * thread. It does this by replacing the adapter's records, clearing the search box, setting a hint
 * with the group name and card count, and rebuilding the letter index. The sectionEnd counter,
 * shared with MessageHandler message 1, folds load requests made during a running load into one
 * follow-up load.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.CrmCardCache;

/**
 * 读取成员并有成员入口的更新 非状态非进度显示
 */
public class LoadCardsTask extends AsyncTask<String, Integer, String> {
	final SelectByCardHolderActivity activity;

	public LoadCardsTask(SelectByCardHolderActivity selectByCardHolderActivity) {
		this.activity = selectByCardHolderActivity;
	}

	protected String loadCards(String... params) {
		if (activity.currentGroup != null && !"".equals(activity.currentGroup.cardId)) {
			// A null current group or an empty cardId both mean all cards.
			activity.allRecords = CrmCardCache.loadCardsOfGroup(activity.appContext, activity.currentGroup.cardId);
		} else {
			activity.allRecords = CrmCardCache.loadCrmCards(activity.appContext);
		}
		return "";
	}

	protected void showCards(String results) {
		// The displayed list is swapped only here on the UI thread, just before the adapter is
		// notified.
		activity.contactRecords = activity.allRecords;
		activity.contactAdapter.notifyDataSetChanged();
		activity.searchEditText.setText("");

		// sectionEnd counts requests made since this load started. For example, 1 plus two
		// requests during the load gives 3; it is reset to 1 and one more load runs, and that load
		// ends at 1 and sets it to 0.
		if (activity.sectionEnd > 1) {
			activity.sectionEnd = 1;
			new LoadCardsTask(activity).execute("");
		} else {
			activity.sectionEnd = 0;
		}
		if (activity.currentGroup != null) {
			String hintText = activity.currentGroup.name;
			// The name is cut at its first run of three spaces, when that run is not at the start,
			// then limited to 8 characters. For example, "Sales Team   12" becomes "Sales Te...".
			if (hintText.indexOf("   ") > 0) {
				hintText = hintText.substring(0, hintText.indexOf("   "));
			} else {
				hintText = hintText.substring(0, hintText.length());
			}
			if (hintText.length() > 8) {
				hintText = hintText.substring(0, 8) + "...";
			}
			activity.searchEditText.setHint(hintText + " - " + activity.contactRecords.size()
					+ " 张名片");
		}
		// The drawer frame is shown only when the list is empty while viewing all cards; an empty
		// single group keeps it hidden.
		if (activity.contactRecords == null || activity.contactRecords.size() == 0) {
			if (activity.currentGroup == null || "".equals(activity.currentGroup.cardId)) {
				activity.drawerFrame.setVisibility(View.VISIBLE);
			} else {
				activity.drawerFrame.setVisibility(View.GONE);
			}
		} else {
			activity.drawerFrame.setVisibility(View.GONE);
		}
		activity.buildLetterIndex();
		activity.updateLetterBar();
		super.onPostExecute(results);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadCards(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String results) {
		showCards(results);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
