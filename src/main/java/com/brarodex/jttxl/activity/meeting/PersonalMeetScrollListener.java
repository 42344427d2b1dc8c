/*
 * Drives the letter popup for the contact list: onScroll shows the first visible contact's
 * initial, and onScrollStateChanged shows the popup only while the list is moving and only when
 * the index is enabled.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class PersonalMeetScrollListener implements AbsListView.OnScrollListener {

	final PersonalMeetActivity activity;

	PersonalMeetScrollListener(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// getItem returns null for a position outside displayContacts, hence the null check below.
		if (activity.contactAdapter.getCount() > 0) {
			final HashMap<String, Object> firstItem = (HashMap<String, Object>) activity.contactAdapter
					.getItem(firstVisibleItem);
			if (firstItem != null) {
				if (firstItem.get("py_q") != null
						&& ((String) firstItem.get("py_q")).length() > 0) {
					// The letter is the first character of py_q, upper-cased, so "zhangsan" shows
					// Z; contacts with an empty py_q leave the previous letter.
					activity.indexPopup.setText(((String) firstItem.get("py_q"))
							.substring(0, 1).toUpperCase());
				}

			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.indexVisible) {
			if (scrollState == SCROLL_STATE_IDLE) {
				activity.indexPopup.setVisibility(View.INVISIBLE);
			} else if (scrollState == SCROLL_STATE_FLING) {
				activity.indexPopup.setVisibility(View.VISIBLE);
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				activity.indexPopup.setVisibility(View.VISIBLE);
			}
		} else {
			// ContactSearchTask sets indexVisible to false during a search, so the popup stays
			// hidden whatever the scroll state.
			activity.indexPopup.setVisibility(View.INVISIBLE);
		}
	}

}
