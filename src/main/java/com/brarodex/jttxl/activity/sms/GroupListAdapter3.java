/*
 * Shows filteredGroups as labels reading the name and, in brackets, the count, each indented by
 * its item's leftMargin. The row whose id equals the activity's searchKeyword is drawn pressed
 * with an endless marquee. Each bound label gets a GroupClickListener for the item it currently
 * shows.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

class GroupListAdapter3 extends BaseAdapter {

	final SelectDivideGroupCardActivity activity;
	private LayoutInflater inflater;
	private Context context;

	public GroupListAdapter3(SelectDivideGroupCardActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.filteredGroups.size();
	}

	@Override
	public Object getItem(int pos) {
		Object obj = null;
		// Out-of-range positions are caught and give null.
		try {
			obj = activity.filteredGroups.get(pos);
		} catch (Exception ex) {
			//
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		GroupViewHolder2 viewHolder = null;
		View rowView = converView;
		if (converView == null) {
			rowView = inflater.inflate(R.layout.group_item_sms_divide_group_card, null);
			viewHolder = new GroupViewHolder2();
			viewHolder.label = (TextView) rowView.findViewById(R.id.titleTextView_cimelia_group);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder2) rowView.getTag();
		}

		GroupItem2 current = null;
		try {
			current = activity.filteredGroups.get(position);
		} catch (Exception ex) {
			//
		}
		if (null != current) {
			viewHolder.label.setText(current.name + "  (" + current.count + ")");

			// searchKeyword must not be null; GroupClickListener sets it to the clicked group's
			// id.
			if (activity.searchKeyword.equals(current.id)) {
				viewHolder.label.setBackgroundResource(R.drawable.listview_cell_green_pressed);
				viewHolder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				// A repeat limit of -1 scrolls the marquee without end, and focus is enabled so
				// the marquee can run. Unselected rows switch both off, because the same view may
				// have been the selected row before recycling.
				viewHolder.label.setMarqueeRepeatLimit(-1);
				viewHolder.label.setFocusableInTouchMode(true);
				viewHolder.label.setFocusable(true);
				viewHolder.label.setHorizontallyScrolling(true);
			} else {
				viewHolder.label.setBackgroundResource(R.drawable.listview_cell_basic_normal);
				viewHolder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				viewHolder.label.setMarqueeRepeatLimit(0);
				viewHolder.label.setFocusableInTouchMode(false);
				viewHolder.label.setFocusable(false);
				viewHolder.label.setHorizontallyScrolling(false);
			}// end if

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// leftMargin is used both as the label's margin and on top of its 5dp left padding. An
			// item with leftMargin 20 sits 20px in, and its text starts another 20px plus 5dp
			// inside that.
			param.setMargins(current.leftMargin, 0, 0, 0);
			viewHolder.label.setLayoutParams(param);

			viewHolder.label.setPadding(current.leftMargin + DisplayUtils.dipToPx(context, 5f),
					DisplayUtils.dipToPx(context, 14f),
					DisplayUtils.dipToPx(context, 5f),
					DisplayUtils.dipToPx(context, 14f));

			// A new listener per bind keeps a recycled label pointing at the item now shown.
			viewHolder.label.setOnClickListener(new GroupClickListener(this, current));

		}// end if
		return rowView;
	}// end method
}
