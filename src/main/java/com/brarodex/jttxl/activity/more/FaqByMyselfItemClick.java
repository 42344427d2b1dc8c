/*
 * Row click listener for answered my-questions rows that opens the detail page with the row's map
 * as the serializable qInfoMap extra.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FaqByMyselfItemClick implements View.OnClickListener {
	final FaqByMyselfAdapter adapter;
	
	private final int	index;		// 列表中的位置
	
	FaqByMyselfItemClick(FaqByMyselfAdapter adapter, final int positionX) {
		this.adapter = adapter;
		this.index = positionX;
	}

	public void onClick(View v) {
		// Skips clicks whose bound index no longer fits the list, which a reload clears first.
		if (index < 0 || index >= adapter.fragment.categoryItems.size()) return;
		// 打开问题详情
		Intent _gotoWork = new Intent(adapter.context, QuestionInfoActivity.class);
		_gotoWork.putExtra("qInfoMap", (Serializable)adapter.fragment.categoryItems.get(index));
		adapter.fragment.startActivity(_gotoWork);
	}
}
