/*
 * Supplies the list of ended meetings held in PhoneMeetingDestroyedActivity.destroyedMeetings. It
 * reads that list directly, so DestroyedMeetingTask only has to fill it and call
 * notifyDataSetChanged. Rows reuse the created-meeting row layout and cache their subject and time
 * TextViews in a DestroyedMeetingViewHolder kept as the view's tag.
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

class DestroyedMeetingAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

    final PhoneMeetingDestroyedActivity activity;

	public DestroyedMeetingAdapter(PhoneMeetingDestroyedActivity activity, Context context) {
        this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public int getCount() {
		return activity.destroyedMeetings.size();
	}

	public Object getItem(int position) {
		return activity.destroyedMeetings.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DestroyedMeetingViewHolder holder = null;
        // A recycled row brings its holder back through getTag, so findViewById runs once per
        // inflated row.
        if (convertView == null && context != null) {
            convertView = inflater.inflate(R.layout.phonemeeting_created_list, null);
            holder = new DestroyedMeetingViewHolder(activity);
            holder.subjectText = (TextView) convertView.findViewById(R.id.phone_meeting_subject);
            holder.timeText = (TextView) convertView.findViewById(R.id.phone_meeting_time);
            convertView.setTag(holder);
        } else {
            holder = (DestroyedMeetingViewHolder) convertView.getTag();
        }

        // A position past the end of the list is caught and leaves meeting null, so the row is
        // returned without new text.
        HashMap<String, String> meeting = null;
        try {
        	meeting = activity.destroyedMeetings.get(position);
	    } catch (Exception e) {
	    }

        if (meeting != null) {
            String subject = meeting.get("subject");
            String beginTime = meeting.get("StartTime");
            holder.subjectText.setText(subject);
            // The raw StartTime goes through TimeUtil.formatDate with a year-month-day hour:minute
            // pattern.
            holder.timeText.setText(TimeUtil.formatDate(beginTime, "yyyy-MM-dd HH:mm"));
        }

		return convertView;
	}
}
