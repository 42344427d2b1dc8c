package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

/**
 * Shows fragment.cachedList. Rows are filled in by FaqMyLoadTask, never by this adapter.
 */
class FaqFragmentByMyAdapter extends BaseAdapter {
    Context context;
    final FaqFragmentByMy fragment;
    private LayoutInflater inflater;

    public FaqFragmentByMyAdapter(FaqFragmentByMy faqFragmentByMy, Context context) {
        this.fragment = faqFragmentByMy;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.fragment.cachedList.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        try {
            return this.fragment.cachedList.get(i);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HashMap hashMap = null;
        FaqMyItemHolder faqMyItemHolder;
        if (view == null) {
            // Inflated without a parent, so the root's layout parameters are not applied.
            view = this.inflater.inflate(R.layout.app_list_item, (ViewGroup) null);
            faqMyItemHolder = new FaqMyItemHolder();
            assert view != null;
            faqMyItemHolder.replyIcon = (ImageView) view.findViewById(R.id.image);
            faqMyItemHolder.titleText = (TextView) view.findViewById(R.id.name);
            faqMyItemHolder.dateText = (TextView) view.findViewById(R.id.size);
            view.setTag(faqMyItemHolder);
        } else {
            // Recycled rows keep their holder in the tag.
            faqMyItemHolder = (FaqMyItemHolder) view.getTag();
        }
        try {
            hashMap = (HashMap) this.fragment.cachedList.get(i);
        } catch (Exception e) {
        }
        // When the row is missing, the recycled view keeps its old content and listener.
        if (hashMap != null) {
            String replyNum = CommonUtils.nullToEmpty((String) hashMap.get("reply_num"));
            // The reply icon is hidden when reply_num is absent, empty or "0".
            if ("".equals(replyNum) || "0".equals(replyNum)) {
                faqMyItemHolder.replyIcon.setVisibility(View.GONE);
            } else {
                faqMyItemHolder.replyIcon.setVisibility(View.VISIBLE);
            }
            // Each bound row writes the last listed row's feedback_id into lastId, which the next FaqMyLoadTask
            // passes to fetchMyFeedbacks.
            this.fragment.lastId = (String) ((HashMap) this.fragment.cachedList.get(this.fragment.cachedList.size() - 1)).get("feedback_id");
            faqMyItemHolder.titleText.setText((CharSequence) hashMap.get("title"));
            faqMyItemHolder.dateText.setText(TimeUtil.formatDate((String) hashMap.get("create_date"), "yyyy-MM-dd"));
            view.setOnClickListener(new FaqMyItemClickListener(this, i));
        }
        return view;
    }
}
