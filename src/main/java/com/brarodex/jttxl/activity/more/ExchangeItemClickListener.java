/*
 * Records the tapped exchange option as the activity's selection: its index, its row map and its
 * trimmed type_id, type and score, which ExchangeButtonClickListener reads later.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/**
 * 兑换额度列表点击监听。
 *
 */
class ExchangeItemClickListener implements AdapterView.OnItemClickListener {

	final ScoreExchangeActivity activity;
	
	ExchangeItemClickListener(ScoreExchangeActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		// 刷新
		activity.recordAdapter.notifyDataSetChanged();
		activity.currentItem = (HashMap<String, String>) activity.recordAdapter.getItem(position);
		activity.userId = CommonUtils.trimOrEmpty(activity.currentItem.get("type_id"));
		activity.startDate = CommonUtils.trimOrEmpty(activity.currentItem.get("type"));
		activity.status = CommonUtils.trimOrEmpty(activity.currentItem.get("score"));
		
	}

}
