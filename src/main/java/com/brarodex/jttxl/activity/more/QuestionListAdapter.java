/*
 * Binds activity.feedbacks, a list of HashMap rows, to list rows showing the title, the date as
 * yyyy-MM-dd, and a reply icon. Count and items are read straight from the activity's list, so
 * changes to it appear after notifyDataSetChanged. Binding the last row also stores its
 * feedback_id as selectedFeedbackId, the cursor FeedbackListTask sends when paging.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

/**
 * 咨询问题记录信息适配器。
 */
class QuestionListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;

    // 外部类指针
    final PullToRefreshActivity activity;

    public QuestionListAdapter(PullToRefreshActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields null instead of throwing.
        Object item = null;
        try {
            item = activity.feedbacks.get(position);
        } catch (Exception e) {
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        // Rows are inflated and their views looked up only once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.question_list_item, null);
            holder = new QuestionViewHolder();

            assert (convertView != null);
            holder.replyIcon = (ImageView) convertView.findViewById(R.id.replyIcon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.date = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        HashMap feedback = null;
        try {
            feedback = (HashMap) activity.feedbacks.get(position);
        } catch (Exception e) {
        }
        // If no row exists at this position, a recycled view keeps its previous contents.
        if (feedback != null) {
            String replyNum = CommonUtils.trimOrEmpty((String) feedback.get("reply_num"));
            // The icon shows for any non-empty reply_num other than "0", e.g. "3"; a missing value
            // or "0" hides it.
            if (!"".equals(replyNum) && !"0".equals(replyNum)) {
                holder.replyIcon.setVisibility(View.VISIBLE);
            } else {
                holder.replyIcon.setVisibility(View.GONE);
            }
            // 记录最后一行反馈内容的 ID（翻页游标）
            if (position == activity.feedbacks.size() - 1) {
                activity.selectedFeedbackId = (String) feedback.get("feedback_id");
            }
            // 问题标题
            holder.title.setText((CharSequence) feedback.get("title"));
            // 反馈日期
            String date = TimeUtil.format((String) feedback.get("create_date"), "yyyy-MM-dd");
            holder.date.setText(date);

            // 每一行绑定单击事件
            convertView.setOnClickListener(new QuestionItemClickListener(this, position));

        }
        return convertView;
    }
}
