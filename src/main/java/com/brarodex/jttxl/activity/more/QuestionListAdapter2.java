/*
 * Shows activity.questionList of QuestionMainActivity as question_list_item rows. getView reuses a
 * QuestionListViewHolder through the view tag and fills the title, date, type name and a reply
 * icon. It also records the last row's feedback_id in the activity and attaches a fresh
 * QuestionItemClickListener2 for the row's position.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

class QuestionListAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    final QuestionMainActivity activity;
    
    public QuestionListAdapter2(QuestionMainActivity activity,Context context) {
        super();
        this.activity=activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.questionList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position makes getItem return null instead of throwing.
        Object obj=null;
        try {
            obj=activity.questionList.get(position);
        } catch(Exception ex) {
        }
        return obj;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View theView, ViewGroup parent) {
        QuestionListViewHolder holder = null;
        
        if (theView == null) {
            theView = inflater.inflate(R.layout.question_list_item, null);
            
            holder = new QuestionListViewHolder();
            holder.icon = (ImageView) theView.findViewById(R.id.qli_icon);
            holder.titleView=(TextView) theView.findViewById(R.id.qli_title_view);
            holder.dateView=(TextView) theView.findViewById(R.id.qli_date_view);
            holder.badgeLayout = (LinearLayout) theView.findViewById(R.id.qli_badge_layout);
            holder.typeView=(TextView) theView.findViewById(R.id.qli_type_view);
            
            theView.setTag(holder);
        } else {
            holder = (QuestionListViewHolder) theView.getTag();
        }
        
        HashMap<String, String> mapItem = null;
        // A failed lookup leaves mapItem null, so the recycled row is returned unchanged.
        try {
            mapItem = activity.questionList.get(position);
        } catch (Exception e) {
        }
        
        if (mapItem != null) {
            String replyCount=CommonUtils.trimOrEmpty(mapItem.get("reply_num"));
            
            // The icon shows when reply_num, after trimming, is neither empty nor "0": "3" shows
            // it, while "" or "0" hides it. Both branches set visibility because the row may be
            // recycled.
            if(!"".equals(replyCount) && !"0".equals(replyCount)) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            
            // Each bind sets selectedFeedbackId to the id of the last row in the list, so the next
            // list request continues after the final loaded row.
            HashMap<String, String> lastItem = activity.questionList.get(activity.questionList.size() - 1);
            activity.selectedFeedbackId=lastItem.get("feedback_id");
            holder.titleView.setText(mapItem.get("title"));
            
            // create_date is shown as a date only, in the "yyyy-MM-dd" pattern.
            String dateStr=TimeUtil.formatDate(mapItem.get("create_date"), "yyyy-MM-dd");
            holder.dateView.setText(dateStr);
            
            holder.typeView.setText(mapItem.get("type_name"));
            // A new listener per bind keeps the captured position matching the row after it is
            // recycled.
            theView.setOnClickListener(new QuestionItemClickListener2(this, position));
        }
        
        return theView;
    }
}
