/*
 * Feeds a ListView with the call records held by CallHistoryActivity and keeps no list of its own.
 * getView inflates a single-line row once and keeps its views in a CallHistoryHolder stored as the
 * view's tag for reuse. It then sets the call-type icon, a formatted duration and the record's
 * remark.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.model.ScheduleInfo;

class CallHistoryAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	final CallHistoryActivity activity;
	public CallHistoryAdapter(CallHistoryActivity activity,Context context) {
	    super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The activity's list is read on every call, so changes to it show once
		// notifyDataSetChanged runs.
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		if(position>=getCount()) {
			return null;
		}
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallHistoryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.call_history_item_single_line, null);
			holder = new CallHistoryHolder(activity);
			holder.name = (TextView)convertView.findViewById(R.id.user_name);
			holder.icon = (ImageView)convertView.findViewById(R.id.user_icon);
			holder.duration = (TextView)convertView.findViewById(R.id.duration);
			convertView.setTag(holder);
		}else {
			holder = (CallHistoryHolder)convertView.getTag();
		}
		ScheduleInfo record = activity.records.get(position);
		int capacity = record.getCapacity();
		// Capacity picks an icon only for 1, 2 or 3; any other value leaves the icon that this
		// recycled row had when it was last bound.
		if(capacity == 1){
			holder.icon.setImageResource(R.drawable.lxr_icon_d);
		}else if(capacity == 2){
			holder.icon.setImageResource(R.drawable.lxr_icon_mis);
		}else if(capacity == 3) {
			holder.icon.setImageResource(R.drawable.lxr_icon_r);
		}
		// Priority is split as seconds: 3725 gives hour 1, minute 2 and second 5, so the text is
		// 1时2分5秒, while 45 gives just 45秒.
		int duration = record.getPriority();
		int hour = duration / 3600;
		int minute = (duration - hour * 3600) / 60;
		int second = duration - hour * 3600 - minute * 60;
		String text = "";
		if(hour > 0){
			text = hour + "时"+minute+"分"+second+"秒";
		}else if(minute > 0) {
			text = minute + "分"+second+"秒";
		}else {
			text = second + "秒";
		}
		holder.duration.setText(text);
		holder.name.setText(record.getRemark());
		return convertView;
	}
}
