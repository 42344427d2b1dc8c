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
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		HashMap item = null;
		// arg1 is the first visible position. The popup shows the first char of its py_q,
		// uppercased; an empty py_q keeps the previous letter.
		if (activity.cardAdapter.getCount() > 0) {
			item = (HashMap) activity.cardAdapter.getItem(arg1);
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
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// Scroll states: 0 idle hides the popup, 1 touch and 2 fling show it. It is always hidden
		// when the letter bar is off.
		if (activity.initialized) {
			if (arg1 == 0)
				activity.letterPopup.setVisibility(View.INVISIBLE);
			if (arg1 == 2) {
				activity.letterPopup.setVisibility(View.VISIBLE);
			} else if (arg1 == 1) {
				activity.letterPopup.setVisibility(View.VISIBLE);
			}
		} else {
			activity.letterPopup.setVisibility(View.INVISIBLE);
		}
	}

}
