/*
 * Second item click listener for the my-questions list, also with an empty callback. Rows still
 * open through the per-row listeners bound in the adapters.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** 我的问题(列表项的单击事件处理，不做任何处理) */
class FaqByMyselfItemListenerSecond implements OnItemClickListener {
	final FaqByMyselfFragment fragment;

	FaqByMyselfItemListenerSecond(FaqByMyselfFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
	}	
}
