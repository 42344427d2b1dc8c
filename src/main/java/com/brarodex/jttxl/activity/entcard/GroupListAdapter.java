/*
 * Supplies the fragment's visibleGroups as rows, each a single text showing the group name with
 * its code in parentheses. The row whose zuId equals the fragment's searchKey gets the white
 * background and a focusable marquee that repeats forever; every other row gets the gray
 * background, with repeats and focus off. Each bind attaches a GroupClickListener and a
 * GroupLongClickListener for that row's group.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

/** Adapter for the group navigation list. */
class GroupListAdapter extends BaseAdapter {
    final GroupTxlFragment fragment;
    private Context context;
    private LayoutInflater inflater;

    public GroupListAdapter(GroupTxlFragment fragment, Context accountCtx) {
        this.fragment = fragment;
        this.context = accountCtx;
        this.inflater = LayoutInflater.from(accountCtx);
    }

    public int getCount() {
        return fragment.visibleGroups.size();
    }

    /**
     * A position outside visibleGroups yields null rather than an exception.
     */
    public Object getItem(int position) {
        GroupItem group = null;
        try {
            group = fragment.visibleGroups.get(position);
        } catch (Exception e) {

        }
        return group;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.component_smscard_group, null);
            holder = new TextViewHolder();
            holder.text = ((TextView) convertView.findViewById(R.id.name_text_2));
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        GroupItem group = null;
        try {
            group = fragment.visibleGroups.get(position);
        } catch (Exception e) {

        }
        if (group != null) {
            holder.text.setText(group.name + "  (" + group.code + ")");
            // GroupClickListener sets searchKey to the clicked group's zuId, so this marks the
            // selected row; searchKey must not be null here.
            if (fragment.searchKey.equals(group.zuId)) {
                holder.text.setBackgroundResource(R.drawable.view_rounded_white);
                holder.text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A repeat limit of -1 scrolls forever, and the TextView needs focus for its
                // marquee to run.
                holder.text.setMarqueeRepeatLimit(-1);
                holder.text.setFocusableInTouchMode(true);
                holder.text.setFocusable(true);
                holder.text.setHorizontallyScrolling(true);
            } else {
                holder.text.setBackgroundResource(R.drawable.view_rounded_gray);
                holder.text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.text.setMarqueeRepeatLimit(0);
                holder.text.setFocusableInTouchMode(false);
                holder.text.setFocusable(false);
                holder.text.setHorizontallyScrolling(false);
            }
            // The left padding is 5dp plus group.count raw pixels; for example, count 20 at
            // density 2 gives 10 + 20 = 30px.
            holder.text.setPadding(DisplayUtils.dipToPx(context, 5.0F) + group.count, DisplayUtils.dipToPx(context, 14.0F), DisplayUtils.dipToPx(context, 5.0F), DisplayUtils.dipToPx(context, 14.0F));
            // Fresh listeners are set on every bind so a recycled row acts on the group it now
            // shows.
            holder.text.setOnClickListener(new GroupClickListener(this, group));
            holder.text.setOnLongClickListener(new GroupLongClickListener(this, group));
        }

        return convertView;
    }

}
