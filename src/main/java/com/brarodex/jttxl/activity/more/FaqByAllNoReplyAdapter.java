/*
 * List adapter that draws the unanswered questions held in the fragment's questionItems, with a
 * title and a yyyy-MM-dd date per row, and makes each row open its question detail page. It reads
 * the fragment's list directly, so the load task's clear, refill and notifyDataSetChanged calls
 * are what keep it current.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

/** 全部问题(未回复)列表适配器 */
class FaqByAllNoReplyAdapter extends BaseAdapter {
	final FaqByAllFragment fragment;
	
	Context context;
	private LayoutInflater inflater;

	public FaqByAllNoReplyAdapter(FaqByAllFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	// 本适配器中有几个item，根据实际情况编写
	public int getCount() {
		return fragment.questionItems.size();
	}

	// 每个item以什么对象填充，根据实际情况编写
	public Object getItem(int index) {
		Object obj = null;
		try {
			// Out-of-range positions are caught and give null.
			obj = fragment.questionItems.get(index);
		} catch (Exception _ex) {
		}
		return obj;
	}

	// 编写每个item的id
	public long getItemId(int index) {
		return index;
	}

	// 编写每个item的样式
	public View getView(final int positionX, View convertView, ViewGroup parent) {
		FaqTitleDateHolder holder;
		// The holder saved in the view tag lets recycled rows reuse their TextView lookups.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.activity_select_friend_item, null);
			holder = new FaqTitleDateHolder();
			holder.title = (TextView) convertView.findViewById(R.id.faq_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.faq_item_date);
			convertView.setTag(holder);
		} else {
			holder = (FaqTitleDateHolder) convertView.getTag();
		}

		HashMap card = null;
		try {
			card = (HashMap) fragment.questionItems.get(positionX);
		} catch (Exception e) {
		}
		if (card != null) {
			holder.title.setText((CharSequence) card.get("title"));
			String date = TimeUtil.formatDate((String) card.get("create_date"), "yyyy-MM-dd");
			holder.date.setText(date);
			// The listener is rebound on every call because a recycled row view may be showing a
			// new position.
			convertView.setOnClickListener(new FaqByAllNoReplyClick(this, positionX));
		}
		return convertView;
	}

}
