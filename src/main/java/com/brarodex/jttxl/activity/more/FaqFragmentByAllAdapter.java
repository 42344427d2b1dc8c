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
 * Shows fragment.cachedList. Rows are filled in by FaqAllLoadTask, never by this adapter.
 */
class FaqFragmentByAllAdapter extends BaseAdapter {
    Context context;
    final FaqFragmentByAll fragment;
    private LayoutInflater inflater;

    public FaqFragmentByAllAdapter(FaqFragmentByAll faqFragmentByAll, Context context) {
        this.fragment = faqFragmentByAll;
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
        FaqAllItemHolder faqAllItemHolder;
        if (view == null) {
            // Inflated without a parent, so the root's layout parameters are not applied.
            view = this.inflater.inflate(R.layout.app_list_item, (ViewGroup) null);
            faqAllItemHolder = new FaqAllItemHolder();
            assert view != null;
            faqAllItemHolder.replyIcon = (ImageView) view.findViewById(R.id.image);
            faqAllItemHolder.titleText = (TextView) view.findViewById(R.id.name);
            faqAllItemHolder.dateText = (TextView) view.findViewById(R.id.size);
            view.setTag(faqAllItemHolder);
        } else {
            // Recycled rows keep their holder in the tag, which skips repeated findViewById
            // lookups.
            faqAllItemHolder = (FaqAllItemHolder) view.getTag();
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
                faqAllItemHolder.replyIcon.setVisibility(View.GONE);
            } else {
                faqAllItemHolder.replyIcon.setVisibility(View.VISIBLE);
            }
            // The last row writes its feedback_id into lastId, which the next FaqAllLoadTask
            // passes to loadAllFeedbacks.
            if (i == getCount() - 1) {
                this.fragment.lastId = (String) hashMap.get("feedback_id");
            }
            faqAllItemHolder.titleText.setText((CharSequence) hashMap.get("title"));
            faqAllItemHolder.dateText.setText(TimeUtil.formatDate((String) hashMap.get("create_date"), "yyyy-MM-dd"));
            view.setOnClickListener(new FaqAllItemClickListener(this, i));
        }
        return view;
    }
}
