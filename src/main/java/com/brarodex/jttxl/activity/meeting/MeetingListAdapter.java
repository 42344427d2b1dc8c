/*
 * Backs the created-meetings list with activity.createdMeetings, the list that CreatedMeetingTask
 * fills, filters and sorts before calling notifyDataSetChanged. Counts and items come straight
 * from that list, and row positions double as item ids. Rows inflate the phonemeeting_list layout
 * once and cache three TextViews in a MeetingViewHolder set as the view's tag.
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

class MeetingListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	final PhoneMeetingActivity activity;

	public MeetingListAdapter(PhoneMeetingActivity activity, Context context) {
        this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.createdMeetings.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.createdMeetings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MeetingViewHolder holder = null;
        if (convertView == null && context != null) {
            convertView = inflater.inflate(R.layout.phonemeeting_list, null);
            holder = new MeetingViewHolder(activity);
            holder.subjectText = (TextView) convertView.findViewById(R.id.phone_meeting_subject);
            holder.statusText = (TextView) convertView.findViewById(R.id.phone_meeting_status);
            holder.timeText = (TextView) convertView.findViewById(R.id.phone_meeting_time);
            convertView.setTag(holder);
        } else {
            holder = (MeetingViewHolder) convertView.getTag();
        }

        HashMap<String, String> meeting = null;
        // An index beyond the list is caught and leaves meeting null, so the row is returned
        // without new text.
        try {
	        meeting = activity.createdMeetings.get(position);
        } catch (Exception e) {
        }

        if (meeting != null) {
            String subject = meeting.get("subject");
            holder.subjectText.setText(subject);
            String beginTime = meeting.get("StartTime");
            holder.subjectText.setText(subject);
            // StartTime is formatted by TimeUtil.formatDate with the yyyy-MM-dd HH:mm pattern for
            // the time column.
            holder.timeText.setText(TimeUtil.formatDate(beginTime, "yyyy-MM-dd HH:mm"));
        }

		return convertView;
	}

}
