/*
 * Adapts the activity's visibleGroups list to tree rows. Each row's label shows the node's name
 * and member count, is indented by the node's level, and is highlighted when its groupId equals
 * currentGroupId. Each bind attaches a new GroupItemClickListener for the node at that position,
 * so a recycled row clicks through to the node it now shows.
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

class GroupMemberAdapter extends BaseAdapter {

    final SelectGroupMeetActivity activity;

    private Context context;

    private LayoutInflater inflater;

    public GroupMemberAdapter(SelectGroupMeetActivity activity, Context context) {
        super();

        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return activity.visibleGroups.size();
    }

    /**
     * Any failed lookup, such as a position past the end, yields null instead of throwing.
     */
    public Object getItem(int position) {
        Object item = null;

        try {
            item = activity.visibleGroups.get(position);
        } catch (Exception e) {
            // 无处理
        }

        return item;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder2 holder;

        // A row is inflated only when no recycled view is given, and its holder is stored in the
        // view's tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grouptree2_item, null);

            holder = new GroupViewHolder2();
            holder.label = (TextView) convertView.findViewById(R.id.treeNodeText);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }

        GroupNode2 data = null;

        try {
            data = activity.visibleGroups.get(position);
        } catch (Exception e) {
        }

        if (data != null) {

            holder.label.setText(data.name + "   (" + data.memberCount + ")");

            // currentGroupId must not be null here. The '全部' node has an empty groupId, so it is
            // the highlighted row when currentGroupId is empty.
            if (activity.currentGroupId.equals(data.groupId)) {
                holder.label.setBackgroundResource(R.drawable.clicked_bg);
            } else {
                holder.label.setBackgroundResource(R.drawable.normal_bg);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so level acts as a raw left indent in px.
            lp.setMargins(data.level, 0, 0, 0);

            holder.label.setLayoutParams(lp);
            holder.label.setPadding(DisplayUtils.dpToPx(context, 8.0F), DisplayUtils.dpToPx(context, 14.0F),
                    DisplayUtils.dpToPx(context, 8.0F), DisplayUtils.dpToPx(context, 14.0F));

            holder.label.setOnClickListener(new GroupItemClickListener(this, data));
        }

        return convertView;
    }
}
