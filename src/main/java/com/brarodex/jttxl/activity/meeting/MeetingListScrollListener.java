/*
 * Drives the letter popup that appears while the contact list scrolls. onScroll sets its text to
 * the upper-cased first character of the first visible record's py_q. onScrollStateChanged shows
 * it during touch scrolling and flings and hides it when idle. While the activity's indexVisible
 * flag is false, it keeps the popup hidden in every state.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class MeetingListScrollListener implements AbsListView.OnScrollListener {
	
	final MeetingReservationActivity activity;			

	MeetingListScrollListener(MeetingReservationActivity activity){
		this.activity = activity;
	}
	
	// 列表滚动时
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (activity.contactAdapter.getCount() > 0) {
			// A py_q of "zhang" shows "Z"; a record with a null or empty py_q leaves the previous
			// letter in place.
			HashMap<String, String> record = (HashMap<String, String>) activity.contactAdapter.getItem(firstVisibleItem);
			if (record != null && record.get("py_q") != null && record.get("py_q").length() > 0) {
				activity.letterPopup.setText(record.get("py_q").substring(0, 1).toUpperCase());	
			}
		}
	}

	// 列表滚动状态改变时
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The flag is checked before the scroll state, so no state change can reveal the popup
		// while the index is off.
		if(!activity.indexVisible){
			activity.letterPopup.setVisibility(View.INVISIBLE);
			return;
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.letterPopup.setVisibility(View.INVISIBLE);						
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			activity.letterPopup.setVisibility(View.VISIBLE);							
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			activity.letterPopup.setVisibility(View.VISIBLE);							
		}						
	}

}
