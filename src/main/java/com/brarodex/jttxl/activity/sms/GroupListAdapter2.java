/*
 * Adapts the activity's visibleGroups list to single-TextView rows, reusing rows through a
 * GroupNameHolder kept in the row tag. The row text depends on the activity's groupOp and
 * codeFlag. The background marks the group whose key equals lastQuery, and the left margin follows
 * the item's indent. Each bind attaches a new GroupCheckClickListener, so taps go back to the
 * activity with the right item.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

class GroupListAdapter2 extends BaseAdapter {
    final SelectByGroupTxlActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public GroupListAdapter2(SelectByGroupTxlActivity a, Context context) {
        this.activity = a;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.visibleGroups.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields null instead of an exception.
        Object member = null;
        try {
            member = activity.visibleGroups.get(position);
        } catch (Exception ex) {
        }
        return member;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupNameHolder h;
        View rowView;
        // Only a newly inflated row gets a new holder; a recycled row already carries its holder
        // in the tag.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.group_list_item, null);
            h = new GroupNameHolder();
            h.labelView = (TextView) rowView.findViewById(R.id.groupLabel);
            rowView.setTag(h);
        } else {
            rowView = convertView;
            h = (GroupNameHolder) rowView.getTag();
        }
        GroupItem item = null;
        try {
            item = activity.visibleGroups.get(position);
        } catch (Exception ex) {
        }
        // With no item at this position, the row is returned as it was.
        if (item == null) {
            return rowView;
        }
        // INVITE and VISIT show only the label. SMS_DIVIDE_GROUP shows the stored count for groups
        // that have a key. Every other case shows the label plus the count, e.g. "Sales   (12)".
        if (("INVITE".equals(activity.groupOp)) || ("VISIT".equals(activity.groupOp))) {
            h.labelView.setText(item.label);
        } else if ("SMS_DIVIDE_GROUP".equals(activity.groupOp) && !"".equals(item.groupKey)) {
            h.labelView.setText(item.label + "   (" + item.count + ")");
        } else {
            // In ShortCode mode the count is recomputed on every bind and written back to the
            // item, so the stored count follows the current data.
            if ("ShortCode".equals(activity.codeFlag) && !"".equals(item.groupKey)) {
                item.count = activity.countShortCodeCards(activity.groupId, item);
            }
            h.labelView.setText(item.label + "   (" + item.count + ")");
        }
        // GroupCheckClickListener sets lastQuery to the tapped group's key, so the tapped row gets
        // the active background. lastQuery must be non-null here.
        if (activity.lastQuery.equals(item.groupKey)) {
            h.labelView.setBackgroundResource(R.drawable.grid_cell_active);
        } else {
            h.labelView.setBackgroundResource(R.drawable.grid_cell_normal);
        }
        // Layout params are rebuilt on each bind because the indent differs per item and rows are
        // recycled across items.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(item.indent, 0, 0, 0);
        h.labelView.setLayoutParams(buttonParams);
        // Padding is 8dip horizontally and 14dip vertically, converted to pixels for the device
        // density.
        h.labelView.setPadding(DisplayUtils.dipToPx(context, 8.0F), DisplayUtils.dipToPx(context, 14.0F), DisplayUtils.dipToPx(context, 8.0F), DisplayUtils.dipToPx(context, 14.0F));
        // A new listener on each bind ties the row to its current item, since a recycled row may
        // now show a different group.
        h.labelView.setOnClickListener(new GroupCheckClickListener(this, item));
        return rowView;
    }
}
