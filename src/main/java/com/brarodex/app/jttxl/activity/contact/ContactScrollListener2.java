/*
 * Drives the floating letter hint over the contact list. During scrolling it shows the first
 * letter of the top row's full pinyin. The hint is visible only during touch scrolls and flings,
 * and only while the letter index is visible.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.HashMap;

class ContactScrollListener2 implements OnScrollListener {
	
	final PersonalTxlFragment fragment;
	
	/**
	 * 构造方法
	 */
	ContactScrollListener2(PersonalTxlFragment contactGroupAdapter) {
		super();
		this.fragment = contactGroupAdapter;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Empty lists are skipped. getItem can still return null, so the row and its py_q are
		// checked before the first letter is taken; for example, "zhangsan" gives "Z".
		if (fragment.contactAdapter.getCount() > 0) {
			HashMap<String, String> sectionTop = (HashMap<String, String>)fragment.contactAdapter.getItem(firstVisibleItem);
			if ((sectionTop != null) && (sectionTop.get("py_q") != null) && (sectionTop.get("py_q").length() > 0)) {
				fragment.letterHint.setText(sectionTop.get("py_q").substring(0, 1).toUpperCase());
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (fragment.indexVisible) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				fragment.letterHint.setVisibility(View.INVISIBLE);
			} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {// 飞速滚动
				fragment.letterHint.setVisibility(View.VISIBLE);
			} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {// 手指触屏拉动
				fragment.letterHint.setVisibility(View.VISIBLE);
			}
		} else {
			// While a search hides the index, indexVisible is false and the hint stays hidden
			// whatever the scroll state.
			fragment.letterHint.setVisibility(View.INVISIBLE);
		}
	}
	
}
