/*
 * Feeds a list view from PhoneMeetingActivity.scheduledMeetings, where each entry is a map of
 * meeting fields built by the list tasks. Count and items are read live from that list, so a
 * caller changes the list and then calls notifyDataSetChanged. Rows use the view-holder pattern: a
 * row view is inflated once, its two TextViews are cached in a CreatedMeetingViewHolder stored as
 * the view's tag, and recycled rows reuse them.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

class CreatedMeetingAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	final PhoneMeetingActivity activity;

	public CreatedMeetingAdapter(PhoneMeetingActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.scheduledMeetings.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.scheduledMeetings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreatedMeetingViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phonemeeting_created_list, null);
			holder = new CreatedMeetingViewHolder(activity);
			holder.subjectText = (TextView) convertView.findViewById(R.id.phone_meeting_subject);
			holder.timeText = (TextView) convertView.findViewById(R.id.phone_meeting_time);
			convertView.setTag(holder);
		} else {
			holder = (CreatedMeetingViewHolder) convertView.getTag();
		}
        // A lookup past the end of the list is caught and leaves meeting null, so the row is
        // returned with whatever text it already held.
        HashMap<String, String> meeting = null;
        try {
        	meeting = activity.scheduledMeetings.get(position);
	    } catch (Exception e) {
	    }

        if (meeting != null) {
            String subject = meeting.get("subject");
            String beginTime = meeting.get("StartTime");
            holder.subjectText.setText(subject);
            holder.timeText.setText(TimeUtil.formatDate(beginTime, "yyyy-MM-dd HH:mm"));
        }

		return convertView;
	}

}
