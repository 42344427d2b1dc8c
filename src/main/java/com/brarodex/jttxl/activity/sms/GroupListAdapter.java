/*
 * Supplies the group list view with one row per group map and shows each group's group_name as the
 * row title. The list passed to the constructor is kept by reference, not copied, so the rows are
 * whatever that list holds when the view asks.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;

import java.util.ArrayList;
import java.util.HashMap;

class GroupListAdapter extends BaseAdapter {
    final DivideGroupListActivity activity;
    private LayoutInflater inflater = null;

    private ArrayList<HashMap<String, String>> groups;

    /** 构造函数
     * @param groups
     */
    public GroupListAdapter(final DivideGroupListActivity divideGroupListActivity, ArrayList groups) {
        activity = divideGroupListActivity;
        inflater = LayoutInflater.from(divideGroupListActivity.appContext);
        this.groups = groups;
    }

    public HashMap<String, String> getGroup(int position) {
        return groups.get(position);
    }

    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return (groups == null ? 0 : groups.size());
    }

    public Object getItem(int position) {
        return getGroup(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        HashMap<String, String> group = getGroup(position);
        // A row is inflated only when there is none to recycle. The holder stored in the row's tag
        // lets a reused row skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.m1_20_divide_group_item, null);
            holder = new GroupViewHolder(GroupListAdapter.this);
            holder.nameView = (TextView)convertView.findViewById(R.id.m1_20_group_title);
            convertView.setTag(holder);
        }else{
            // A recycled row always carries the holder set when it was first inflated.
            holder = (GroupViewHolder) convertView.getTag();  //重新获取ViewHolder
        }
        holder.nameView.setText(group.get("group_name"));
        return convertView;
    } 
}
