/*
 * Row click listener for unanswered my-questions rows that opens the detail page with the row's
 * map as the serializable qInfoMap extra.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FaqByMyselfNoReplyClick implements View.OnClickListener {
	final FaqByMyselfNoReplyAdapter adapter;
	
	private final int	index;		// 列表中的位置
	
	FaqByMyselfNoReplyClick(FaqByMyselfNoReplyAdapter adapter, final int positionX) {
		this.adapter = adapter;
		this.index = positionX;
	}

	public void onClick(View v) {
		// Reloads clear questionItems after binding, so a stale index is dropped rather than read.
		if (index < 0 || index >= adapter.fragment.questionItems.size()) return;
		// 打开问题详情
		Intent _gotoWork = new Intent(adapter.context, QuestionInfoActivity.class);
		_gotoWork.putExtra("qInfoMap", (Serializable)adapter.fragment.questionItems.get(index));
		adapter.fragment.startActivity(_gotoWork);
	}
}
