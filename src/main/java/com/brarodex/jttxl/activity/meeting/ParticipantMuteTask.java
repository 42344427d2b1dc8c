/*
 * Sends a participant hold request to holdBaseUrl, whose URL carries serverVersion and the access
 * token, and reloads the detail screen when resultcode is "0". params[0] "OFF" posts
 * activity.inviteJson as the body. Any other value builds a URL from conferenceToken, conferenceId
 * and participantId in params 1 to 3. A failure code is turned into a toast through templateMap.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class ParticipantMuteTask extends AsyncTask {
    final PhoneMeetingDetailActivity activity;
    /**
     * Starts as "0", but executeRequest overwrites it on both paths before showResult reads it.
     */
    String result = "0";
    String requestUrl;
    String response;

    public ParticipantMuteTask(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
        requestUrl = new StringBuilder(String.valueOf(activity.holdBaseUrl)).append("app_key=").append(activity.serverVersion).append("&" +
                        "access_token=").append(activity.token).append("&format=json"
        ).toString();
        this.response = "";
    }

    protected String executeRequest(String... params) {
        // params[0] must be present; the non-"OFF" branch also needs params[1] to params[3].
        if ("OFF".equals(params[0]))
            response = activity.meetingService.sendJsonRequest(requestUrl, activity.inviteJson);
        else {
            String conferenceToken = params[1]; //会议标识
            String conferenceId = params[2]; //会议id
            String participantId = params[3]; //参会者id
            requestUrl = new StringBuilder(requestUrl)
                    .append("&conferenceToken=").append(conferenceToken)
                    .append("&conferenceId=").append(conferenceId)
                    .append("&participantId=").append(participantId)
                    .toString();
            // Each '#' becomes %23 so it is not read as the start of a URL fragment; "a#1" is sent
            // as "a%231".
            requestUrl = requestUrl.replaceAll("\\#", "%23");
            response = activity.meetingService.sendRequest(requestUrl);
        }
        // A null resultcode maps to "1000000" so the failure path still has a templateMap key.
        String resultcode = activity.conferenceService.getJsonValue(response, "resultcode");
        if (!"0".equals(resultcode)) {
            if (resultcode != null)
                result = resultcode;
            else
                result = "1000000";
            Log.e(activity.logTag, new StringBuilder("MeetingCloseTask resultcode is :").append(resultcode).toString());
        } else
            result = "0";
        return result;
    }

    protected void showResult(String result) {
        if ("0".equals(result)) {
            activity.loadConferenceData();
        } else {
            String alertInfo = "";
            try {
                alertInfo = activity.templateMap.get(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (alertInfo != null && alertInfo.length() > 0) {
                Toast.makeText(activity.context, alertInfo, Toast.LENGTH_LONG).show();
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

        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        // The OFF branch posts activity.inviteJson, so '#' is escaped here on the UI thread and
        // stored back on the activity.
        activity.inviteJson = activity.inviteJson.replaceAll("\\#", "%23");
        super.onPreExecute();
    }
}
