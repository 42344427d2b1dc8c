/*
 * Second item click listener for the all-questions list. Like the first, its callback is empty, so
 * clicks reach only the per-row listeners the adapters bind.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** 全部问题(列表项的单击事件处理，不做任何处理) */
class FaqByAllItemClickListenerSecond implements OnItemClickListener {
	final FaqByAllFragment fragment;

	FaqByAllItemClickListenerSecond(FaqByAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
	}
}
