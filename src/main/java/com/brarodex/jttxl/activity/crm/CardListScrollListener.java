/*
 * Drives the floating letter hint beside the card list. During scrolling, onScroll shows the
 * upper-cased first character of the first visible card's crm_card_name_PY_Q. onScrollStateChanged
 * shows the hint during touch scrolling and flinging when sideBarVisible is set, and hides it when
 * idle. It also disables the adapter while the list moves, then re-enables and refreshes it once
 * idle.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.HashMap;

/**
 * 名片列表滑动监听器。
 */
class CardListScrollListener implements OnScrollListener {

	final CardHolderFragment fragment;

	CardListScrollListener(CardHolderFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 列表滚动时调用,根据第一个可见Item刷新字母提示的第一个字符。
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
		// Keeps getItem from being asked for a row of an empty list.
		if (fragment.sectionAdapter.getCount() > 0) {

			@SuppressWarnings("unchecked")
			HashMap<String, String> obj = (HashMap<String, String>) fragment.sectionAdapter.getItem(firstVisibleItem);
			// Rows with a missing or empty pinyin value leave the hint unchanged.
			if (obj != null && obj.get("crm_card_name_PY_Q")!= null) {
				if (obj.get("crm_card_name_PY_Q").length() > 0) {
					fragment.letterHint.setText(obj.get("crm_card_name_PY_Q").substring(0, 1).toUpperCase());
					
				}
			}
		}

	}

	/**
	 * 滚动状态改变时调用，状态有空闲(SCROLL_STATE_IDLE：值为0)、
	 * 触摸滚动(SCROLL_STATE_TOUCH_SCROLL:值为1)、Fling(飞滑)( SCROLL_STATE_FLING：值为2)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (fragment.sideBarVisible) {
			
			if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
				
				fragment.letterHint.setVisibility(View.INVISIBLE);
				fragment. sectionAdapter.notifyDataSetChanged();
			}
    		else if (scrollState == OnScrollListener.SCROLL_STATE_FLING){//正在快速滚动
				
				fragment.letterHint.setVisibility(View.VISIBLE);
	    		
			}else if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){//手指已经触摸到屏幕进行滚动
				
				fragment.letterHint.setVisibility(View.VISIBLE);
			}
    	} else {
    		
    		//不显示字母提示时隐藏
    		fragment.letterHint.setVisibility(View.INVISIBLE);
    	}
		
		// This block runs whatever sideBarVisible is, so idle always hides the hint and re-enables
		// the adapter; with the side bar visible the adapter is refreshed twice on idle.
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			fragment.letterHint.setVisibility(View.INVISIBLE);
			
			//通知空闲
			fragment.sectionAdapter.setEnabled(true);
			fragment.sectionAdapter.notifyDataSetChanged();
		}else{
			//通知非空闲
			fragment.sectionAdapter.setEnabled(false);
		}
	}
}
