/*
 * Item click listener for the my-questions list with an empty callback. Opening a question is left
 * to the click listeners the adapters set on each row.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** 我的问题(列表项的单击事件处理，不做任何处理) */
class FaqByMyselfItemListener implements OnItemClickListener {
	final FaqByMyselfFragment fragment;

	FaqByMyselfItemListener(FaqByMyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
	}
}
