/*
 * List adapter that draws the answered questions held in the fragment's categoryItems, with one
 * title and a yyyy-MM-dd date per row, and binds a click listener that opens the question detail
 * page for that row. It keeps no copy of its own. The fragment's load task clears and refills
 * categoryItems and calls notifyDataSetChanged, and that keeps the adapter current.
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

/** 全部问题(已回复)列表适配器 */
class FaqByAllAdapter extends BaseAdapter {
	final FaqByAllFragment fragment;
	
	Context context;
	private LayoutInflater inflater;

	public FaqByAllAdapter(FaqByAllFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return fragment.categoryItems.size();
	}

	public Object getItem(int index) {
		Object obj = null;
		// An out-of-range index is caught and yields null instead of throwing.
		try {
			obj = fragment.categoryItems.get(index);
		} catch (Exception _ex) {
		}
		return obj;
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(final int positionX, View convertView, ViewGroup parent) {
		FaqTitleDateHolder holder;
		// Newly inflated rows keep their view lookups in a holder stored in the tag, so recycled
		// rows skip findViewById.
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
			card = (HashMap) fragment.categoryItems.get(positionX);
		} catch (Exception e) {
		}
		if (card != null) {
			holder.title.setText((CharSequence) card.get("title"));
			String date = TimeUtil.formatDate((String) card.get("create_date"), "yyyy-MM-dd");
			holder.date.setText(date);
			// A new listener is bound on each call because a recycled view may now show a
			// different position.
			convertView.setOnClickListener(new FaqByAllItemClick(this, positionX));
		}
		return convertView;
	}

}
