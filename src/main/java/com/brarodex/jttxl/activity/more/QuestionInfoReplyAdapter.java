/*
 * Binds the replies of a question, read from activity.replyList, into question_info_reply_item
 * rows. getView reuses a row's ReplyViewHolder through the view tag, then styles the row by its
 * is_manager field. Manager replies get a gray background, a fixed label and an optional date.
 * Other replies get a transparent background and a masked user_mobile as the label.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.HashMap;

class QuestionInfoReplyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    final QuestionInfoActivity activity;
    
    public QuestionInfoReplyAdapter(QuestionInfoActivity activity, Context context) {
        super();
        this.activity=activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Count and items are read from replyList on each call, so the adapter follows whatever
        // list the activity holds at that moment.
        return activity.replyList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.replyList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is simply the position.
        return id;
    }

    @Override
    public View getView(int position, View theView, ViewGroup parent) {
        ReplyViewHolder holder = null;
        
        if (theView == null) {
            theView = inflater.inflate(R.layout.question_info_reply_item, null);
            
            holder = new ReplyViewHolder();
            holder.layout = (LinearLayout) theView.findViewById(R.id.qir_layout);
            holder.adminLabel=(TextView) theView.findViewById(R.id.qir_admin_view);
            holder.dateView=(TextView) theView.findViewById(R.id.qir_date_view);
            holder.contentView=(TextView) theView.findViewById(R.id.qir_content_view);
            
            theView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) theView.getTag();
        }
        
        HashMap<String, String> mapItem = null;
        // A failed lookup leaves mapItem null, and the row is then returned still showing whatever
        // text the recycled view held.
        try {
            mapItem = activity.replyList.get(position);
        } catch (Exception e) {
        }
        
        if (mapItem != null) {
            String isManager = CommonUtils.trimOrEmpty(mapItem.get("is_manager"));
            if ("1".equals(isManager)) {
                //管理员回复
                holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.light_gray));
                holder.adminLabel.setText("管理员");
                holder.contentView.setText(mapItem.get("reply_info"));
                String timestamp=mapItem.get("create_date");
                // A create_date of "0" shows an empty date instead of being formatted as
                // "yyyy-MM-dd HH:mm".
                if("0".equals(timestamp)) {
                    holder.dateView.setText("");
                } else {
                    String dateStr=TimeUtil.formatDate(timestamp, "yyyy-MM-dd HH:mm");
                    holder.dateView.setText(dateStr);
                }
            } else {
                //普通用户回复
                holder.layout.setBackgroundColor(Color.TRANSPARENT);
                String userMobile=mapItem.get("user_mobile");
                // The number is passed to UiUtils.replaceRange with bounds 3 and 6 and the
                // "******" mask before it is shown as the label.
                userMobile=UiUtils.replaceRange(userMobile, 3, 6, "******");
                holder.adminLabel.setText(userMobile);
                holder.contentView.setText(mapItem.get("reply_info"));
                String dateStr=TimeUtil.formatDate(mapItem.get("create_date"), "yyyy-MM-dd HH:mm");
                holder.dateView.setText(dateStr);
            }
        }
        
        return theView;
    }
}
