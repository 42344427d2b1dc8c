/*
 * Binds the visit records of VisitRecordActivity to list rows. Each record is a map of strings
 * read from activity.records and rendered into a rec_crm_visit_item row, whose text views are
 * cached in a VisitRecordHolder tag. getCount and getItem read the same records list that
 * VisitRecordLoadTask replaces, so that list must be non-null whenever the adapter is asked for
 * its count.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class VisitRecordAdapter2 extends BaseAdapter {
    final VisitRecordActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public VisitRecordAdapter2(final VisitRecordActivity activity2, final Context context) {
        super();
        this.activity = activity2;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return activity.records.size();
    }

    @Override
    public Object getItem(final int index) {
        Object object = null;
        // An index outside the list yields null rather than an exception.
        try {
            object = activity.records.get(index);
        } catch (Exception exception) {
            // empty catch block
        }
        return object;
    }

    @Override
    public long getItemId(final int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        HashMap<String, String> map = null;
        VisitRecordHolder holder;
        // Views are looked up once per inflated row and reused through the tag on recycled rows.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rec_crm_visit_item, null);
            holder = new VisitRecordHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.rec_visit_item_name);
            holder.mobileText = (TextView) convertView.findViewById(R.id
                    .rec_visit_item_mobile);
            holder.companyText = (TextView) convertView.findViewById(R.id
                    .rec_visit_item_company);
            holder.dutyText = (TextView) convertView.findViewById(R.id.rec_visit_item_duty);
            holder.visitTimeText = (TextView) convertView.findViewById(R.id
                    .rec_visit_item_time);
            holder.visitTypeText = (TextView) convertView.findViewById(R.id.rec_visit_item_type);
            convertView.setTag(holder);
        } else {
            holder = (VisitRecordHolder) convertView.getTag();
        }

        // A failed lookup leaves map null, and the row keeps whatever it showed before.
        try {
            map = activity.records.get(position);
        } catch (Exception exception) {
            // empty catch block
        }
        if (map != null) {
            String mobile = CommonUtils.trimOrEmpty(map.get("visit_custom_mobile"));
            String name = CommonUtils.trimOrEmpty(map.get("visit_custom_name"));
            String company = CommonUtils.trimOrEmpty(map.get("visit_custom_company"));
            String duty = CommonUtils.trimOrEmpty(map.get("visit_custom_duty"));
            String visitTime = CommonUtils.trimOrEmpty(map.get("visit_start_time"));
            // Only a trimmed visit_type of "0" is shown as a phone visit (电话拜访); any other value
            // shows an on-site visit (上门拜访).
            if ("0".equals(CommonUtils.trimOrEmpty(map.get("visit_type")))) {
                holder.visitTypeText.setText("电话拜访");
            } else {
                holder.visitTypeText.setText("上门拜访");
            }

            // The company and duty rows collapse when empty, while the name, mobile and time stay
            // visible.
            if ("".equals(company)) {
                holder.companyText.setVisibility(View.GONE);
            } else {
                holder.companyText.setVisibility(View.VISIBLE);
            }

            if ("".equals(duty)) {
                holder.dutyText.setVisibility(View.GONE);
            } else {
                holder.dutyText.setVisibility(View.VISIBLE);
            }

            holder.nameText.setText(name);
            holder.mobileText.setText(mobile);
            holder.companyText.setText(company);
            holder.dutyText.setText(duty);
            // The time is shown as stored, after a fixed visit-time label.
            holder.visitTimeText.setText("拜访时间：" + visitTime);
        }

        return convertView;
    }
}
