/*
 * Loads the detail of one sub-meeting, identified by conferenceId plus subConferenceId, into
 * PhoneMeetingDetailActivity. onPreExecute shows a progress dialog when activity.isActive is set,
 * resets conferenceModel and clears selectedAttendees. doInBackground fetches the meeting, flags a
 * recurring one and parses it. showResult hides the dialog, copies timeType, and fills the header
 * and attendee list according to activity.status. A failure code with template text opens a dialog
 * whose OK button finishes the activity.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.model.Attendee;
import com.brarodex.app.jttxl.model.Conference;
import com.brarodex.app.jttxl.util.ConferenceParser;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;
import java.util.List;

class QuerySubMeetingInfoTask extends AsyncTask {
    String result = "";
    final String requestUrl;
    final PhoneMeetingDetailActivity activity;

    QuerySubMeetingInfoTask(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
        requestUrl = new StringBuilder(String.valueOf(activity.conferenceBaseUrl)).append("app_key=").append(activity.serverVersion).append("&" +
                        "access_token=").append(activity.token).append("&format=json"
        ).append("&conferenceId=").append(activity.conferenceId)
                .append("&subConferenceId=").append(activity.subConferenceId)
                .toString();
    }

    protected String executeRequest(String... params) {
        String response = activity.meetingService.queryRequest(requestUrl);
        // The meeting counts as recurring when the raw response text contains "cycleParams" at any
        // index above 0. This is a plain text search, not a JSON lookup.
        if (response.indexOf("cycleParams") > 0)
            activity.isCycle = true;
        else
            activity.isCycle = false;
        String resultcode = activity.conferenceService.getJsonValue(response, "resultcode");
        // Any code other than "0" is a failure; a null code maps to "1000000" for the templateMap
        // lookup.
        if (!"0".equals(resultcode)) {
            if (resultcode != null)
                result = resultcode;
            else
                result = "1000000";
            Log.e(activity.logTag, new StringBuilder("QueryMeetInfoTask resultcode is :").append(resultcode).toString());
        } else {
            result = "0";
            activity.conferenceModel = ConferenceParser.parseScheduledConference(response);
        }
        return result;
    }

    protected void showResult(String result) {
        // Clearing isActive means a later run started without setting it again shows no progress
        // dialog.
        activity.isActive = false;
        if (activity.progressDialog.isShowing()) activity.progressDialog.cancel();
        if ("0".equals(result)) {
            // timeType is copied on success whatever the status is; ConferenceTokenTask later
            // passes it to buildSigninJson.
            activity.timeType = activity.conferenceModel.getTimeType();
            // Status "N" (scheduled) and "D" (ended) fill the views. Status "I" only clears
            // attendees and posts message 5.
            if ("N".equals(activity.status) || "D".equals(activity.status)) {
                activity.startTimeView.setVisibility(View.GONE);
                String name = activity.conferenceModel.getSubject().toString();
                activity.subjectView.setText(name);
                String bizflag = activity.conferenceModel.getBizFlag();
                // bizFlag picks the type label: "instant" gives 即时会议, "cycle" gives 周期会议, and
                // anything else, null included, gives 预订会议.
                if ("instant".equals(bizflag))
                    activity.durationView.setText("即时会议");
                else if ("cycle".equals(bizflag))
                    activity.durationView.setText("周期会议");
                else
                    activity.durationView.setText("预订会议");
                activity.participantLayout.setVisibility(View.GONE);
                // Milliseconds to seconds, so "3600000" becomes 3600.
                int duration = Integer.parseInt(activity.conferenceModel.getDuration());
                duration = duration / 1000;
                activity.participantCountView.setText(TimeUtil.formatDuration(duration));
                activity.organizerName = EntCardCache.getDisplayName(activity.appContext, activity.mobile);
                if ("".equals(activity.organizerName))
                    activity.inviteCountView.setText(activity.mobile);
                else
                    activity.inviteCountView.setText(activity.organizerName);
                String valuetime = activity.conferenceModel.getStartTime();//会议开始时间
                // A recurring meeting shows the activity's own startTime instead of the server's
                // start time. With no server start time, the scheduled time is shown whatever
                // isCycle is.
                if (valuetime != null && valuetime.length() > 0) {
                    if (activity.isCycle)
                        activity.statusView.setText(TimeUtil.formatTime(activity.startTime, "yyyy-MM-dd HH:mm"));
                    else
                        activity.statusView.setText(TimeUtil.formatTime(valuetime, "yyyy-MM-dd HH:mm"));
                } else {
                    valuetime = activity.conferenceModel.getScheduledTime();
                    activity.statusView.setText(TimeUtil.formatTime(valuetime, "yyyy-MM-dd HH:mm"));
                }
                List<Attendee> attendees = activity.conferenceModel.getAttendees();
                if (attendees != null && attendees.size() > 0) {
                    HashMap<String, String> map;

                    for (Attendee attendee : attendees) {
                        map = new HashMap<String, String>();
                        map.put("name", attendee.getName());
                        map.put("phone", attendee.getPhone());
                        map.put("email", attendee.getEmail());
                        map.put("sms", attendee.getSms());
                        // Attendees are appended to the list, which onPreExecute cleared, so
                        // repeated loads do not accumulate.
                        activity.selectedAttendees.add(map);
                    }
                }
                activity.attendeeAdapter.notifyDataSetChanged();
            } else if ("I".equals(activity.status)) {
                activity.selectedAttendees.clear();
                activity.handler.sendEmptyMessage(5);
            }
        } else {
            String alertInfo = "";
            try {
                alertInfo = activity.templateMap.get(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alertInfo != null && alertInfo.length() > 0) {
                // Errors with template text block the screen with a dialog that closes the
                // activity; an unknown code shows nothing.
                MessageDialog.create2(activity)
                        .setTitle("提示")
                        .setMessage(alertInfo)
                        .setPositiveButton("确定", new FinishInfoClickListener(this))
                        .show();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return executeRequest((String[]) params);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask skips onPostExecute after cancellation, so the dialog that showResult would
        // hide is dismissed here.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown only when the caller has set isActive.
        if (activity.isActive) {
            activity.progressDialog.setMessage("正在加载会议详情，请稍候...");
            activity.progressDialog.show();
        }
        // A fresh model and an empty attendee list ensure that a failed load leaves no data from
        // an earlier run.
        activity.conferenceModel = new Conference();
        activity.selectedAttendees.clear();
        super.onPreExecute();
    }
}
