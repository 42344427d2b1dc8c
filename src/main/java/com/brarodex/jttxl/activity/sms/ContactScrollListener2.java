/*
 * Keeps the card list's letter popup in step with scrolling. onScroll sets the popup's text from
 * the first visible row, and onScrollStateChanged shows the popup while the list moves and hides
 * it when the list rests.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class ContactScrollListener2 implements AbsListView.OnScrollListener {

	final SelectDivideGroupCardActivity activity;

	ContactScrollListener2(SelectDivideGroupCardActivity _activity) {
		this.activity = _activity;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView
	 * , int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		HashMap item = null;
		// The popup shows the first char of the first visible row's py_q,
		// uppercased; an empty py_q keeps the previous letter.
		if (activity.cardAdapter.getCount() > 0) {
			// firstVisibleItem is used directly as the adapter position; the count check keeps
			// getItem from being called on an empty list.
			item = (HashMap) activity.cardAdapter.getItem(firstVisibleItem);
			if ((item != null) && (item.get("crm_card_name_PY_Q") != null)) {
				String pinyin = (String) item.get("crm_card_name_PY_Q");
				if (pinyin.length() > 0) {
					activity.letterPopup.setText(pinyin.substring(0, 1)
							.toUpperCase());
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android
	 * .widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// States 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. The popup shows
		// only during the last two, and never while initialized is false.
		if (activity.initialized) {
			if (scrollState == 0)
				activity.letterPopup.setVisibility(View.INVISIBLE);
			if (scrollState == 2) {
				activity.letterPopup.setVisibility(View.VISIBLE);
			} else if (scrollState == 1) {
				activity.letterPopup.setVisibility(View.VISIBLE);
			}
		} else {
			activity.letterPopup.setVisibility(View.INVISIBLE);
		}
	}

}
