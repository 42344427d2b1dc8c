/*
 * Drives the floating letter header of the member list. While the list scrolls, the header shows
 * the first letter of the top visible row's py_q, and the scroll state decides whether it is
 * visible.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.HashMap;

class DivideGroupScrollListener implements OnScrollListener {
	final DivideGroupActivity activity;

	DivideGroupScrollListener(DivideGroupActivity divideGroupActivity) {
		this.activity=divideGroupActivity;

	}

	@Override
	public void onScroll(AbsListView view, int position, int offSet, int itemCount) {
		if(activity.memberAdapter.getCount()>0){
			// Here position is the first visible row, so a row whose py_q is "zhangsan" sets the
			// header to "Z". Rows with a null or empty py_q leave the previous letter in place.
			HashMap<String,Object> temp=(HashMap<String,Object>) activity.memberAdapter.getItem(position);
			if(temp!=null&&temp.get("py_q")!=null&&((String)temp.get("py_q")).length()>0){
				activity.floatingHeader.setText(((String)temp.get("py_q")).substring(0, 1).toUpperCase());
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When showIndex is false the header stays hidden in every scroll state. Otherwise it
		// appears during touch scrolling and flinging and hides once scrolling goes idle.
		if(activity.showIndex){
			if(scrollState==OnScrollListener.SCROLL_STATE_IDLE){
				activity.floatingHeader.setVisibility(View.INVISIBLE);
			}else if(scrollState==OnScrollListener.SCROLL_STATE_FLING){
				activity.floatingHeader.setVisibility(View.VISIBLE);
			}else if(scrollState==OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
				activity.floatingHeader.setVisibility(View.VISIBLE);
			}
		}else{
			activity.floatingHeader.setVisibility(View.INVISIBLE);
		}
	
	}
	
}
