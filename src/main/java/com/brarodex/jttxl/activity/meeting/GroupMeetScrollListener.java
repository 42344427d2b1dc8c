/*
 * Drives the floating index letter of the member list. While scrolling, it shows the first pinyin
 * letter of the top visible contact. It hides the letter when scrolling stops or when section
 * indexing is off.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class GroupMeetScrollListener    implements AbsListView.OnScrollListener {
	final SelectGroupMeetActivity activity;

	GroupMeetScrollListener(SelectGroupMeetActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// getItem returns null past the end, hence the null check. The letter is the first
		// character of py_q in upper case, so "zhang" gives "Z".
		if (activity.contactAdapter.getCount() > 0) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> card = (HashMap<String, String>) this.activity.contactAdapter
					.getItem(firstVisibleItem);
			if ((card != null) && (card.get("py_q") != null)
					&& (card.get("py_q").length() > 0)) {
				activity.floatingLetterView.setText(card.get("py_q").substring(0, 1).toUpperCase());
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.sectionIndexEnabled) {
			// 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states.
			if (scrollState == 0) {
				this.activity.floatingLetterView.setVisibility(View.INVISIBLE);
			} else if (scrollState == 2) {
				this.activity.floatingLetterView.setVisibility(View.VISIBLE);
			} else if (scrollState == 1) {
				this.activity.floatingLetterView.setVisibility(View.VISIBLE);
			}
		} else
			this.activity.floatingLetterView.setVisibility(View.INVISIBLE);
	}
}
