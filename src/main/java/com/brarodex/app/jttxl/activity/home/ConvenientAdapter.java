/*
 * Binds the activity's shared items list of string maps to rows that show a convenience name and
 * phone number. The adapter keeps no copy: counts and rows are read straight from
 * ConvenientShowActivity.items, so changes to that list show up only after notifyDataSetChanged.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ConvenientAdapter extends BaseAdapter {
    final ConvenientShowActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public ConvenientAdapter(ConvenientShowActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConvenientViewHolder holder;
		// Rows are recycled: a new row is inflated, and its ConvenientViewHolder stored in the
		// tag, only when no reusable view is passed in.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.activity_convenient_show_item, null);
			holder = new ConvenientViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.conv_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.phone_num);
			convertView.setTag(holder);
		} else {
			holder = (ConvenientViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = null;
		// A failed lookup is ignored and leaves data null, so a recycled row keeps the text it
		// showed before.
		try {
			data = this.activity.items.get(position);
		} catch (Exception ex) {
		}
		if (data != null) {
			String convName = CommonUtils.trimOrEmpty(data.get("conv_name"));
			String convPhone = CommonUtils.trimOrEmpty(data.get("conv_phone"));
			holder.nameView.setText(convName);
			holder.phoneView.setText(convPhone);
		}
		return convertView;
	}
}
