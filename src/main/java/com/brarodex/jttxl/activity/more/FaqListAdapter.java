/*
 * Binds FaqQueryActivity's resultData to list rows and highlights the search keyword in each
 * title. The adapter keeps no list of its own: count, items and rows all read resultData at call
 * time, so the activity changes or replaces that list and then calls notifyDataSetChanged.
 * setFilter runs before that refresh so the highlight matches the current query.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

class FaqListAdapter extends BaseAdapter {
    final FaqQueryActivity activity;
    private String keyword = "";
    private Context context;
    private LayoutInflater inflater;

    public FaqListAdapter(FaqQueryActivity faqQueryActivity, Context context) {
        this.activity = faqQueryActivity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFilter(String keyword) {
        // Stored lowercased because getView searches for it in the lowercased title.
        this.keyword = keyword.toLowerCase();
    }

    @Override
    public int getCount() {
        return this.activity.resultData.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        try {
            return this.activity.resultData.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap itemObject = null;
        AppItemHolder holder;
        // A new row is inflated once and its views are cached in an AppItemHolder tag; a recycled
        // row reuses that holder without further lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.app_list_item, (ViewGroup) null);
            holder = new AppItemHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.app_item_layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.size);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_layout);
            holder.actionText = (TextView) convertView.findViewById(R.id.action_name);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }
        // If the lookup throws, nothing is bound and the row keeps whatever it showed before.
        try {
            itemObject = (HashMap) this.activity.resultData.get(position);
        } catch (Exception e) {
        }
        if (itemObject != null) {
            holder.icon.setVisibility(View.VISIBLE);
            String title = (String) itemObject.get("title");
            // Finds the first case-insensitive match. For the title "Reset Password" and the
            // keyword "pass", index is 6 and the span covers characters 6 to 10. An empty keyword
            // matches at 0 with an empty span, so no text is colored.
            int index = title.toLowerCase().indexOf(this.keyword);
            if (index > -1) {
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new ForegroundColorSpan(-2265302), index, this.keyword.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameText.setText(spannableString);
            } else {
                holder.nameText.setText(title);
            }
            String replyNum = CommonUtils.nullToEmpty((String) itemObject.get("reply_num"));
            // The reply icon is visible only when reply_num holds something other than empty or
            // "0".
            if ("".equals(replyNum) || "0".equals(replyNum)) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
            }
            holder.sizeText.setText(TimeUtil.formatDate((String) itemObject.get("create_date"), "yyyy-MM-dd"));
            holder.actionText.setText((CharSequence) itemObject.get("type_name"));
            // A new listener is attached on every bind, so a recycled row opens the item at its
            // current position.
            convertView.setOnClickListener(new FaqListItemClickListener(this, position));
        }
        return convertView;
    }
}
