/*
 * List adapter for the my-questions fragment that draws the rows in its categoryItems list, which
 * the load task fills with questions that have replies. Each row shows a reply icon, a title and a
 * yyyy-MM-dd date, and opens the question detail page when clicked. Row views are recycled through
 * a holder stored in the tag.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

class FaqByMyselfAdapter extends BaseAdapter {
	final FaqByMyselfFragment fragment;
	
	Context context;
	private LayoutInflater inflater;

	public FaqByMyselfAdapter(FaqByMyselfFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	// 本适配器中有几个item，根据实际情况编写
	public int getCount() {
		return fragment.categoryItems.size();
	}

	// 每个item以什么对象填充，根据实际情况编写
	public Object getItem(int index) {
		Object obj = null;
		try {
			// A bad position is caught and returns null.
			obj = fragment.categoryItems.get(index);
		} catch (Exception _ex) {
		}
		return obj;
	}

	// 编写每个item的id
	public long getItemId(int index) {
		return index;
	}

	// 编写每个item的样式
	@Override
	public View getView(final int positionX, View convertView, ViewGroup parent) {
		FaqMyselfViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.activity_select_friend_item, null);
			holder = new FaqMyselfViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.faq_reply_icon);
			holder.title = (TextView) convertView.findViewById(R.id.faq_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.faq_item_date);
			convertView.setTag(holder);
		} else {
			holder = (FaqMyselfViewHolder) convertView.getTag();
		}

		HashMap card = null;
		try {
			card = (HashMap) fragment.categoryItems.get(positionX);
		} catch (Exception e) {
		}
		if (card != null) {
			// The icon shows only for a non-empty count other than "0": for example, "3" shows it,
			// while "" or "0" hide it. Both branches set visibility because a recycled row keeps
			// its last state.
			String replyNum = CommonUtils.trimOrEmpty((String) card.get("reply_num"));
			if(!"".equals(replyNum) && !"0".equals(replyNum))
				holder.icon.setVisibility(View.VISIBLE);
			else
				holder.icon.setVisibility(View.GONE);
			holder.title.setText((CharSequence) card.get("title"));
			String date = TimeUtil.formatDate((String) card.get("create_date"), "yyyy-MM-dd");
			holder.date.setText(date);
			// Bound on each call so that a recycled row opens the entry for its current position.
			convertView.setOnClickListener(new FaqByMyselfItemClick(this, positionX));
		}
		return convertView;
	}

}
