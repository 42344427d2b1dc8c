/*
 * Item click listener for the all-questions list whose callback does nothing. Row clicks are
 * handled by the listeners that the adapters set on each row view.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** 全部问题(列表项的单击事件处理，不做任何处理) */
class FaqByAllItemClickListener implements OnItemClickListener {
	final FaqByAllFragment fragment;

	FaqByAllItemClickListener(FaqByAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
	}
}
