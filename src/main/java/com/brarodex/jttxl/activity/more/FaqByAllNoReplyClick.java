/*
 * Row click listener for unanswered questions that opens the detail page with that row's map as
 * the serializable qInfoMap extra.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FaqByAllNoReplyClick implements View.OnClickListener {
	final FaqByAllNoReplyAdapter adapter;
	
	private final int	index;		// 列表中的位置
	
	FaqByAllNoReplyClick(FaqByAllNoReplyAdapter adapter, final int positionX) {
		this.adapter = adapter;
		this.index = positionX;
	}

	public void onClick(View v) {
		// The index was captured at bind time, and a reload may have cleared the list since then,
		// so it is range-checked first.
		if (index < 0 || index >= adapter.fragment.questionItems.size()) return;
		// 打开问题详情
		Intent _gotoWork = new Intent(adapter.context, QuestionInfoActivity.class);
		_gotoWork.putExtra("qInfoMap", (Serializable)adapter.fragment.questionItems.get(index));
		adapter.fragment.startActivity(_gotoWork);
	}
}
