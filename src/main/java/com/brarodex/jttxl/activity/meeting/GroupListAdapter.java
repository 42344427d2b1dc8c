/*
 * Feeds the activity's flatGroups list to a list view, one row per group showing its title and
 * member count. Each row is indented by the group's leftMargin. The row whose key equals the
 * activity's keyword is drawn pressed, with an endless marquee. Each bind attaches a
 * GroupClickListener2 to the label, so a tap selects that row's group.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

class GroupListAdapter extends BaseAdapter {
	final ShowMeetGroupLinkActivity activity;
	private Context context;
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		return activity.flatGroups.size();
	}

	@Override
	public Object getItem(int i) {
		GroupItem3 groupitem = null;
		// An index outside flatGroups throws inside the try, and the method returns null instead.
		try {
			groupitem = activity.flatGroups.get(i);
		} catch (Exception exception) {
		}
		return groupitem;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {

		GroupViewHolder3 groupViewHolder;
		// A view is inflated only when none is recycled; the holder kept as its tag saves the
		// findViewById lookup on reuse.
		if (view == null) {
			view = inflater.inflate(R.layout.mose_groups_list_item_sec, null);
			groupViewHolder = new GroupViewHolder3();

			groupViewHolder.label = (TextView) view.findViewById(R.id.name_tv);
			view.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder3) view.getTag();
		}
		GroupItem3 groupitem = null;
		// If the lookup fails, groupitem stays null and the view is returned unbound, still
		// showing whatever a recycled view held.
		try {
			groupitem = activity.flatGroups.get(position);
		} catch (Exception exception) {
		}
		if (groupitem != null) {
			// The label reads as title, three spaces, then the count in parentheses, for example
			// "Sales   (12)".
			groupViewHolder.label.setText((new StringBuilder(
					String.valueOf(groupitem.title))).append("   (")
					.append(groupitem.memberCount).append(")").toString());
			// the selected group scrolls its title as a marquee
			if (activity.keyword.equals(groupitem.key)) {
				 groupViewHolder.label.setBackgroundResource(R.drawable.mose_blue_click_pressed);
				 groupViewHolder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				 // A limit of -1 repeats the marquee forever; the focus flags are set because a
				 // TextView marquee scrolls only while focused or selected.
				 groupViewHolder.label.setMarqueeRepeatLimit(-1);
				 groupViewHolder.label.setFocusableInTouchMode(true);
				 groupViewHolder.label.setFocusable(true);
				 groupViewHolder.label.setHorizontallyScrolling(true);
			} else {
				 // This branch resets every attribute that the selected branch sets, because a
				 // recycled view may still carry the selected styling.
				 groupViewHolder.label.setBackgroundResource(R.drawable.mose_meet_button_normal1);
				 groupViewHolder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				 groupViewHolder.label.setMarqueeRepeatLimit(0);
				 groupViewHolder.label.setFocusableInTouchMode(false);
				 groupViewHolder.label.setFocusable(false);
				 groupViewHolder.label.setHorizontallyScrolling(false);
			}

			// New params on each bind replace any margin left by a recycled view; only the left
			// margin is non-zero.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(groupitem.leftMargin, 0, 0, 0);
			groupViewHolder.label.setLayoutParams(params);
			// Padding of 8dp left and right and 14dp top and bottom, turned into pixels for this
			// context's density.
			groupViewHolder.label.setPadding(DisplayUtils.dpToPx(this.context,8.0F), DisplayUtils.dpToPx(this.context,14.0F), DisplayUtils.dpToPx(this.context,8.0F), DisplayUtils.dpToPx(this.context,14.0F));



			// A fresh listener on each bind ties the click to this row's current group, not to the
			// group a recycled view showed first.
			groupViewHolder.label.setOnClickListener(new GroupClickListener2(this,groupitem));

		}
		return view;

	}

	public GroupListAdapter(ShowMeetGroupLinkActivity showgrouplink,
			Context context) {

		this.activity = showgrouplink;
		this.context = context;
		inflater = LayoutInflater.from(this.context);

	}

}
