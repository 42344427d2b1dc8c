/*
 * List adapter for the my-questions fragment that draws the rows in questionItems, which the load
 * task fills with questions whose reply count is empty or "0". Each row shows a reply icon, a
 * title and a yyyy-MM-dd date, and opens the question detail page on click.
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

/** 我的问题(未回复)列表适配器 */
class FaqByMyselfNoReplyAdapter extends BaseAdapter {
	final FaqByMyselfFragment fragment;
	
	Context context;
	private LayoutInflater inflater;

	public FaqByMyselfNoReplyAdapter(FaqByMyselfFragment fragment, Context context) {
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
			// Out-of-range positions give null instead of an exception.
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
		FaqMyselfViewHolder holder;
		// Newly inflated views store their child lookups in a holder tag, which is reused when the
		// view is recycled.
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
			card = (HashMap) fragment.questionItems.get(positionX);
		} catch (Exception e) {
		}
		if (card != null) {
			// Rows from a load carry only an empty or "0" count, so the icon stays hidden for
			// them. The visible branch covers any other count.
			String replyNum = CommonUtils.trimOrEmpty((String) card.get("reply_num"));
			if(!"".equals(replyNum) && !"0".equals(replyNum))
				holder.icon.setVisibility(View.VISIBLE);
			else
				holder.icon.setVisibility(View.GONE);
			holder.title.setText((CharSequence) card.get("title"));
			String date = TimeUtil.formatDate((String) card.get("create_date"), "yyyy-MM-dd");
			holder.date.setText(date);
			// Rebound on each call because recycled views change position.
			convertView.setOnClickListener(new FaqByMyselfNoReplyClick(this, positionX));
		}
		return convertView;
	}

}
