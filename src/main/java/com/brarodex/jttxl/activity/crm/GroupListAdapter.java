/*
 * Feeds the activity's filteredGroups to a list view, one row per group, inflated from
 * card_holder_group_item, with a GroupViewHolder3 kept in the view's tag so recycled rows skip
 * findViewById. Each row shows "name  (count)". The row whose groupId equals the activity's
 * selectedKey is highlighted and marquee-scrolled. The list is read live on every call, so changes
 * to filteredGroups appear only after notifyDataSetChanged.
 */
package com.brarodex.jttxl.activity.crm;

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
    private Context context;
    private LayoutInflater inflater;
    final CardHolderActivity activity;

    public GroupListAdapter(CardHolderActivity activity, Context ctx) {
        this.activity = activity;

        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return this.activity.filteredGroups.size();
    }

    /**
     * An out-of-range position returns null instead of throwing.
     */
    @Override
    public Object getItem(int position) {
        try {
            return this.activity.filteredGroups.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder3 holder;
        GroupItem2 group;
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.card_holder_group_item, null);
            holder = new GroupViewHolder3();
            holder.label = (TextView) convertView.findViewById(R.id.group_label);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder3) convertView.getTag();
        }
        // A missing group leaves a recycled row showing its previous content, since nothing below
        // is reset.
        try {
            group = activity.filteredGroups.get(position);
        } catch (Exception e) {
            group = null;
        }
        if (null != group) {
            holder.label.setText(group.groupName + "  (" + group.cardCount + ")");
            // selectedKey must not be null, or this comparison throws.
            if (activity.selectedKey.equals(group.groupId)) {
                holder.label.setBackgroundResource(R.drawable.label_bg_press);
                // The marquee only runs on a focusable, horizontally scrolling view; a repeat
                // limit of -1 makes it repeat without end. The else branch turns all of this off
                // so recycled rows stop scrolling.
                holder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.label.setMarqueeRepeatLimit(-1);
                holder.label.setFocusableInTouchMode(true);
                holder.label.setFocusable(true);
                holder.label.setHorizontallyScrolling(true);
            } else {
                holder.label.setBackgroundResource(R.drawable.label_bg_normal);
                holder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.label.setMarqueeRepeatLimit(0);
                holder.label.setFocusableInTouchMode(false);
                holder.label.setFocusable(false);
                holder.label.setHorizontallyScrolling(false);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // indent is applied twice, as the left margin and again inside the left padding, so an
            // indent of 20 moves the text 40 pixels right of an unindented row.
            lp.setMargins(group.indent, 0, 0, 0);
            holder.label.setLayoutParams(lp);
            holder.label.setPadding(DisplayUtils.dipToPx(context, 5.0F) + group.indent, DisplayUtils.dipToPx(context, 14.0F),
                    DisplayUtils.dipToPx(context, 5.0F), DisplayUtils.dipToPx(context, 14.0F));
            // Listeners are rebuilt on each bind so a recycled row acts on the group it now shows.
            holder.label.setOnClickListener(new GroupItemClickListener2(this, group));
            holder.label.setOnLongClickListener(new GroupItemLongClickListener2(this, group));
        }
        return convertView;
    }
}
