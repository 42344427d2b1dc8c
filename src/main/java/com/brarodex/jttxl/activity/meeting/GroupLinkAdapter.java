/*
 * List adapter that shows the activity's linkedCards string maps as rows, each with a name, a
 * contact count and a check box. getView inflates the row layout only when no recycled view is
 * passed in. It caches the widgets in a GroupLinkViewHolder stored as the view's tag and reads
 * that holder back on later calls. Count, items and row data are all read from
 * activity.linkedCards at call time, so the list shows whatever that collection holds on the next
 * redraw.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class GroupLinkAdapter extends BaseAdapter {
	final SelectGroupLinkMeetDialogActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public GroupLinkAdapter(SelectGroupLinkMeetDialogActivity activity, Context ctx) {
		this.activity = activity;
		context = ctx;
		inflater = LayoutInflater.from(ctx);
	}

	public int getCount() {
		return activity.linkedCards.size();
	}

	public Object getItem(int position) {
		return activity.linkedCards.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GroupLinkViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(com.brarodex.a.jttxl.R.layout.inflate_group_2,
					null);
			viewHolder = new GroupLinkViewHolder();
			viewHolder.container = ((LinearLayout) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.container));
			viewHolder.nameView = ((TextView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.group_name));
			viewHolder.avatar = ((ImageView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.group_avatar));
			viewHolder.infoView = ((TextView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.group_info));
			viewHolder.checkBox = ((CheckBox) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.group_checkbox));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupLinkViewHolder) convertView.getTag();
		}

		HashMap<String, String> groupItem = null;

		// If the lookup or cast fails, groupItem stays null. The row is then returned without
		// being rebound.
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, String> linkedCardItem = activity.linkedCards
					.get(position);
			groupItem = linkedCardItem;
		} catch (Exception e) {
		}

		if (groupItem != null) {
			// Every entry must carry ent_name, because the value is dereferenced directly.
			String groupName = groupItem.get("ent_name").toString();
			String smipName = groupItem.get("ent_simp_name");
			String groupInfo = CommonUtils.trimOrEmpty(groupItem.get("card_num"));

			// A non-empty short name takes the place of the full name.
			if ((smipName != null) && (!"".equals(smipName))) {
				groupName = smipName;
			}

			viewHolder.nameView.setText(groupName);
			Object ischecked = groupItem.get("cBox");

			// The selection is stored as the string "true". Any other value, including a missing
			// key, unchecks the box. This also clears a tick left over from a reused row.
			if ("true".equals(ischecked)) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}

			// An empty count is shown as is. Otherwise a count of "12" is shown as "12位联系人 ".
			if ("".equals(groupInfo)) {
				viewHolder.infoView.setText(groupInfo);
			} else {
				viewHolder.infoView.setText(groupInfo + "位联系人 ");
			}
		}

		return convertView;
	}
}
