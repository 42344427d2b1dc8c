/*
 * Backs the attendee list with activity.attendees, showing each person's name, a phone text and a
 * delete button. Rows are recycled through a ViewHolder3 stored as the view tag, so findViewById
 * runs only when a row is first inflated. Each bind attaches a RemovePersonListener for that row's
 * position, which edits the same list and calls notifyDataSetChanged.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class PersonListAdapter extends BaseAdapter {

    final CreateMeetingActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public PersonListAdapter(CreateMeetingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.attendees.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            // An index outside the list returns null instead of throwing.
            return activity.attendees.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier attendee is removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder3 holder;
        if (view == null) {
            view = inflater.inflate(R.layout.phone_meeting_create_list_item, null);
            holder = new ViewHolder3();
            holder.titleView = (TextView) view.findViewById(R.id.title_view_2);
            holder.subtitleView = (TextView) view.findViewById(R.id.subtitle_view);
            holder.actionButton = (Button) view.findViewById(R.id.checkedDelete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder3) view.getTag();
        }

        HashMap attendee = null;
        try {
            attendee = (HashMap) activity.attendees.get(position);
        } catch (Exception e) {
        }

        if (attendee != null) {
            String name = CommonUtils.trimOrEmpty((String) attendee.get("name"));
            String phone = CommonUtils.trimOrEmpty((String) attendee.get("phone"));
            String displayPhone;
            // A non-null shwo_mobile value is shown in place of the trimmed phone. Otherwise the
            // phone is shown, for example "" when phone is missing.
            if (attendee.get("shwo_mobile") != null) {
                displayPhone = (String) attendee.get("shwo_mobile");
            } else {
                displayPhone = phone;
            }

            holder.titleView.setText(name);
            holder.subtitleView.setText(displayPhone);
            // A new listener is bound on every getView, so a recycled button always removes the
            // position it currently shows.
            holder.actionButton.setOnClickListener(new RemovePersonListener(this, position));
        }

        return view;
    }
}
