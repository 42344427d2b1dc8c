/*
 * Drives the floating letter hint while the card list scrolls. The hint shows the upper-cased
 * first letter of the first visible card's full pinyin. It appears only while the user drags or
 * flings, and only when the letter bar is enabled.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.HashMap;

class IndexScrollListener implements OnScrollListener {

	final SelectByCardHolderActivity activity;

	IndexScrollListener(SelectByCardHolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.contactAdapter.getCount() > 0) {
			// getItem returns null past the end of the list, and the null check below covers that
			// case.
			HashMap<String, String> one = (HashMap<String, String>) activity.contactAdapter.getItem(firstVisibleItem);
			if (one != null && one.get("crm_card_name_PY_Q") != null) {
				String lastPY_Q = one.get("crm_card_name_PY_Q");
				if (lastPY_Q.length() > 0) {
					// Only the first character is shown. For example, pinyin "zhangwei" shows "Z".
					activity.letterHintView.setText(lastPY_Q.substring(0, 1).toUpperCase());
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With the letter bar disabled, the hint stays hidden in every scroll state.
		if (!activity.letterBarEnabled) {
			activity.letterHintView.setVisibility(View.INVISIBLE);
		} else {
			// Idle hides the hint; touch scrolling and flinging show it.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				activity.letterHintView.setVisibility(View.INVISIBLE);
			}
			if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				activity.letterHintView.setVisibility(View.VISIBLE);
			} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				activity.letterHintView.setVisibility(View.VISIBLE);
			}
		}
	}

}
