/*
 * Shows activity.filteredGroups, a list of CardHolderEntry nodes, as single-text rows indented by
 * each entry's level. The entry whose cardId equals activity.searchKeyword gets the
 * current-selection background and an endless marquee. Every other row gets the normal background,
 * with the marquee and focus turned off. Each bound row receives a new
 * SelectByCardHolderClickListener that makes the tapped entry current.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.util.DisplayUtils;

class SelectByCardHolderAdapter extends BaseAdapter {
	final SelectByCardHolderActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public SelectByCardHolderAdapter(SelectByCardHolderActivity activity, Context ctx) {
		this.activity = activity;
		context = ctx;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return activity.filteredGroups.size();
	}

	/**
	 * Out-of-range positions return null instead of throwing.
	 */
	@Override
	public Object getItem(int position) {
		Object item = null;
		try {
			item = activity.filteredGroups.get(position);
		} catch (Exception e) {
		}
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CardHolderViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(com.brarodex.a.jttxl.R.layout.inflate_text_view, null);
			viewHolder = new CardHolderViewHolder();
			viewHolder.text = ((TextView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.text_v));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardHolderViewHolder) convertView.getTag();
		}

		CardHolderEntry item = null;
		try {
			item = activity.filteredGroups.get(position);
		} catch (Exception e) {
		}

		if (item != null) {
			viewHolder.text.setText(item.name + "  (" + item.detail + ")");
			// searchKeyword must not be null, and the match is on the exact card id.
			if (activity.searchKeyword.equals(item.cardId)) {
				viewHolder.text
						.setBackgroundResource(com.brarodex.a.jttxl.R.drawable.bg_current_select);
				viewHolder.text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				viewHolder.text.setMarqueeRepeatLimit(-1);
				viewHolder.text.setFocusableInTouchMode(true);
				viewHolder.text.setFocusable(true);
				viewHolder.text.setHorizontallyScrolling(true);
			} else {
				// Every marquee and focus property is reset here because the view may be recycled
				// from the selected row.
				viewHolder.text
						.setBackgroundResource(com.brarodex.a.jttxl.R.drawable.bg_select_item);
				viewHolder.text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				viewHolder.text.setMarqueeRepeatLimit(0);
				viewHolder.text.setFocusableInTouchMode(false);
				viewHolder.text.setFocusable(false);
				viewHolder.text.setHorizontallyScrolling(false);
			}

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// level is used as raw pixels, both as the left margin and as extra left padding on
			// top of 5dp. Level 20 therefore moves the text 40 px further right than level 0.
			params.setMargins(item.level, 0, 0, 0);
			viewHolder.text.setLayoutParams(params);

			viewHolder.text.setPadding(DisplayUtils.dipToPx(context, 5.0F) + item.level,
					DisplayUtils.dipToPx(context, 14.0F), DisplayUtils.dipToPx(context, 5.0F),
					DisplayUtils.dipToPx(context, 14.0F));

			// A new listener is set on every bind so a recycled row always acts on the entry it
			// now shows.
			viewHolder.text.setOnClickListener(new SelectByCardHolderClickListener(this, item));
		}

		return convertView;
	}
}
