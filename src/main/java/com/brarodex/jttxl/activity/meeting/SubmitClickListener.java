/*
 * Builds the request JSON for the current meetingFlag from subject and attendees, stores it in
 * draftSubject and sends message 2. CreateMeetingHandler answers that message by starting the
 * CreateMeetingTask that posts the JSON.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final CreateMeetingActivity activity;

    SubmitClickListener(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ("I".equals(activity.meetingFlag)) {
            activity.draftSubject = activity.buildInstantMeetingJson(activity.subject, activity.attendees);
        } else if ("S".equals(activity.meetingFlag)) {
            activity.draftSubject = activity.buildAppointmentJson(activity.subject, activity.attendees);
        } else if ("C".equals(activity.meetingFlag)) {
            activity.draftSubject = activity.buildCycleJson(activity.subject, activity.attendees);
        }
        // If meetingFlag matches none of the three types, draftSubject keeps its previous value
        // and the message is still sent.
        activity.handler.sendEmptyMessage(2);
    }
}
