/*
 * Row click listener that opens the question detail page, passing the clicked answered-question
 * map as the serializable qInfoMap extra.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FaqByAllItemClick implements View.OnClickListener {
	final FaqByAllAdapter adapter;
	
	private final int	index;		// 列表中的位置
	
	FaqByAllItemClick(FaqByAllAdapter adapter, final int positionX) {
		this.adapter = adapter;
		this.index = positionX;
	}

	@Override
	public void onClick(View v) {
		// A reload clears the list after this listener was bound, so the stored index is
		// range-checked before use.
		if (index < 0 || index >= adapter.fragment.categoryItems.size()) return;
		Intent _gotoWork = new Intent(adapter.context, QuestionInfoActivity.class);
		_gotoWork.putExtra("qInfoMap", (Serializable)adapter.fragment.categoryItems.get(index));
		adapter.fragment.startActivity(_gotoWork);
	}
}
