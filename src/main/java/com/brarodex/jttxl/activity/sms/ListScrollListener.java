/*
 * Drives the letter overlay while the contact list scrolls. Each scroll shows the uppercased first
 * letter of the top visible row's full pinyin. Scroll-state changes show the overlay while
 * touching or flinging, and hide it when the list is idle or sectionBarVisible is false.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class ListScrollListener implements AbsListView.OnScrollListener{
	final SelectByGroupTxlActivity activity;
	ListScrollListener(SelectByGroupTxlActivity activity){
		this.activity = activity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if(activity.contactAdapter.getCount() > 0){
			// getItem returns null past the end, so a stale position is skipped. A row with empty
			// pinyin leaves the previous letter on screen.
			HashMap<String,String> map = (HashMap<String,String>)activity.contactAdapter.getItem(firstVisibleItem);
			if(map != null){
				if(map.get("py_q") != null && map.get("py_q").length() > 0){
					activity.overlayText.setText(map.get("py_q").substring(0, 1).toUpperCase());
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(activity.sectionBarVisible){
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				activity.overlayText.setVisibility(View.INVISIBLE);
			}else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				activity.overlayText.setVisibility(View.VISIBLE);
			}else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
				activity.overlayText.setVisibility(View.VISIBLE);
			}
		}else{
			activity.overlayText.setVisibility(View.INVISIBLE);
		}
	}
}
