/*
 * Opens QuestionInfoActivity for the clicked question, passing that row's map from the activity's
 * dataList as the extra qInfoMap; the adapter reads rows as HashMap, which implements
 * Serializable.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 点击具体问题 listener.
 */
class QuestionItemClickListener3 implements View.OnClickListener {

	final QuestionListAdapter3 adapter;
	private final int position;

	QuestionItemClickListener3(QuestionListAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, QuestionInfoActivity.class);
		Serializable requestInfo = (Serializable) adapter.activity.dataList.get(position);
		intent.putExtra("qInfoMap", requestInfo);
		adapter.activity.startActivity(intent);
	}

}
