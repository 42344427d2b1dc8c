/*
 * Shows activity.managerReplies as rows with a fixed administrator label, the reply text and a
 * yyyy-MM-dd HH:mm date. Count and items are read straight from that list, so ReplyListTask
 * refreshes the view with notifyDataSetChanged after refilling it.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

class ReplyListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    // 外部类指针
    final QuestionInfoActivity activity;

    public ReplyListAdapter(QuestionInfoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.managerReplies.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, there is no guard here, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return activity.managerReplies.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        // Rows are inflated and their views looked up only once; a recycled row reuses its tagged
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reply_list_item, null);
            holder = new ReplyViewHolder();

            holder.adminLabel = (TextView) convertView.findViewById(R.id.adminLabel);
            holder.dateView = (TextView) convertView.findViewById(R.id.dateView);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentView);

            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        HashMap reply = null;
        try {
            reply = (HashMap) activity.managerReplies.get(position);
        } catch (Exception e) {
        }
        // Without a reply at this position, a recycled row keeps its old text.
        if (reply != null) {
            // The label is the same on every row, whatever the reply's is_manager value.
            holder.adminLabel.setText("管理员");
            holder.contentView.setText((CharSequence) reply.get("reply_info"));
            String date = (String) reply.get("create_date");
            date = TimeUtil.format(date, "yyyy-MM-dd HH:mm");
            holder.dateView.setText(date);
        }
        return convertView;
    }
}
