/*
 * Shows the flattened group tree as rows of name and member count, indented by each node's depth.
 * Each row is wired to a GroupClickListener that selects and toggles its node. visibleGroups and
 * selectedGroupKey are read from the activity on every call, so after the tree or selection
 * changes the activity must rebuild visibleGroups and call notifyDataSetChanged, as
 * MeetingMessageHandler does for messages 1 and 8.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * Lists activity.visibleGroups. The row whose key equals selectedGroupKey gets the selected
 * background.
 */
class GroupAdapter extends BaseAdapter {
	final MeetingReservationActivity activity;
	private LayoutInflater inflater;
	private Context context;
	
	public GroupAdapter(MeetingReservationActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return activity.visibleGroups.size();
	}

	@Override
	public Object getItem(int position) {
		Object ret = null;
		try {
			// An out-of-range position yields null instead of throwing.
			ret = activity.visibleGroups.get(position);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_item, null);
			holder = new GroupViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.group_label);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		GroupNode node = null;
		try {
			// If the lookup throws, node stays null and the row is returned without being rebound.
			node = activity.visibleGroups.get(position);
		} catch (Exception e) {
		}
		if (node!=null) {
			holder.label.setText(node.name + "   (" + node.memberCount + ")");
			// selectedGroupKey must not be null, because equals is called on it.
			if (activity.selectedGroupKey.equals(node.key)) {
				holder.label.setBackgroundResource(R.drawable.group_item_selected);
			} else {
				holder.label.setBackgroundResource(R.drawable.group_item_normal);
			}
			// Fresh params are built on every bind so a recycled row takes the indent of the node
			// it now shows.
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				
				// 按层级缩进
				rp.setMargins(node.depth, 0, 0, 0);
				holder.label.setLayoutParams(rp);
				// Padding is 8dp at the sides and 14dp at top and bottom, converted to pixels for
				// this screen.
				holder.label.setPadding(DisplayUtils.dipToPx(context,8), DisplayUtils.dipToPx(context,14), DisplayUtils.dipToPx(context,8), DisplayUtils.dipToPx(context,14));
			// A new listener is set on every bind because recycled rows must point at the node
			// they currently show.
			holder.label.setOnClickListener(new GroupClickListener(this,node));
		}
		return convertView;
	}

	
}
