/*
 * Reads cards from CrmCardCache in the background. Back on the UI thread it resets the search box,
 * retitles its hint and rebuilds the letter index. Runs are coalesced through the activity's
 * scrollState counter, which ActivityMessageHandler raises; a finish with a count above 1 starts
 * exactly one more load.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.CrmCardCache;

/**
 * Loads the cards of currentGroup into filteredCards off the UI thread and publishes them to
 * cardList when it finishes.
 */
public class CardLoadTask extends AsyncTask<String, Integer, String> {
	final SelectDivideGroupCardActivity activity;

	public CardLoadTask(SelectDivideGroupCardActivity activity) {
		super();
		this.activity = activity;
	}

	private String loadCards(String... param) {
		// A null group or one with an empty id means all cards; otherwise only that group's cards
		// are read.
		if (null == activity.currentGroup || "".equals(activity.currentGroup.id)) {
			activity.filteredCards = CrmCardCache.loadCrmCards(activity.appContext);
		} else {
			activity.filteredCards = CrmCardCache.loadCardsOfGroup(activity.appContext, activity.currentGroup.id);
		}// end if
		return "";
	}

	protected void onCardsLoaded(String result) {
		activity.cardList = activity.filteredCards;
		activity.cardAdapter.notifyDataSetChanged();
		activity.searchEdit.setText("");
		// Requests that arrived during this load pushed scrollState above 1, and they are served
		// by one new load, not one each.
		if (activity.scrollState > 1) {
			activity.scrollState = 1;
			new CardLoadTask(activity).execute("");
		} else {
			activity.scrollState = 0;
		}
		String hint;
		if (null != activity.currentGroup) {
			hint = activity.currentGroup.name;
			// The name is cut at its first run of three spaces, then to eight characters plus an
			// ellipsis: "Sales Team   x" gives "Sales Te...". A name that starts with three spaces
			// is not cut at them, because the index must be above 0.
			int i = hint.indexOf("   ");
			String tip;
			if (i > 0) {
				tip = hint.substring(0, i);
			} else {
				tip = hint.substring(0, hint.length());
			}

			if (tip.length() > 8) {
				tip = tip.substring(0, 8) + "...";
			}
			hint = tip + " - " + activity.cardList.size() + " 张名片";
			activity.searchEdit.setHint(hint);
		}

		// The side container shows only when no cards were loaded and no specific group is chosen.
		if ((activity.cardList != null && activity.cardList.size() != 0)
				|| (null != activity.currentGroup && !"".equals(activity.currentGroup.id))) {
			activity.sideContainer.setVisibility(View.GONE);
		} else {
			activity.sideContainer.setVisibility(View.VISIBLE);
		}

		activity.buildLetterIndex();
		activity.updateLetterBar();
		super.onPostExecute(result);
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
	protected void onPostExecute(String result) {
		onCardsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}// end onPreExecute
}
